package com.calvodex.ads.fw.patchupdate;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.json.JSONArray;

/**
 * File operations of the patch steps.
 */
public class UpdateUtil
{
	/**
	 * The product home, from the product.home setting.
	 */
	public static String getProductHome()
	{
		// This is null when product.home is not set, and paths built by concatenation then begin
		// with the text "null".
		return System.getProperty("product.home");
	}

	/**
	 * Copies the file, replacing the target when it exists.
	 */
	public static void copyFile(File source, File target) throws IOException
	{
		Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * Deletes each file of the array of paths; a missing file is skipped.
	 */
	public static void deleteFiles(JSONArray filePaths) throws IOException
	{
		for (int i = 0; i < filePaths.length(); i++)
		{
			// A relative path resolves against the working directory.
			Files.deleteIfExists(new File(filePaths.getString(i)).toPath());
		}
	}
}

/*
 * Applies files placed under <server.home>/StartupPatch by copying each one to the same relative
 * path under the server home, replacing existing files. After every file is copied, the patch
 * folder is emptied and removed. Any I/O failure stops the work and is only logged, so callers get
 * no error.
 */
package com.calvodex.ads.startup.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Applies a patch that waits to be loaded at start-up.
 */
public class PatchHandler
{
    private static Logger logger = Logger.getLogger("StartLog");

    /**
     * The folder name is resolved against server.home; the same name is used by start-up checks
     * that expect it gone afterwards.
     */
    public static final String STARTUP_PATCH_DIR = "StartupPatch";

    /**
     * Copies the files of <server.home>/StartupPatch over the server home, keeping their relative
     * paths, then removes the patch folder. Nothing happens when there is no such folder.
     */
    public static void loadStartupPatch()
    {
        Path home = new File(System.getProperty("server.home")).toPath();
        Path patchDir = home.resolve(STARTUP_PATCH_DIR);
        if (!Files.isDirectory(patchDir))
        {
            return;
        }
        try
        {
            List<Path> patchFiles;
            // The walk stream holds open directory handles and is closed here. The list is
            // collected first, so copying and deleting happen after the walk ends.
            try (Stream<Path> paths = Files.walk(patchDir))
            {
                // The list includes patchDir itself and its sub-folders, not only files.
                patchFiles = paths.collect(Collectors.toList());
            }
            for (Path patchFile : patchFiles)
            {
                if (Files.isRegularFile(patchFile))
                {
                    // Relativize then resolve maps StartupPatch/conf/a.conf to <home>/conf/a.conf.
                    Path target = home.resolve(patchDir.relativize(patchFile));
                    Files.createDirectories(target.getParent());
                    Files.copy(patchFile, target, StandardCopyOption.REPLACE_EXISTING);
                    logger.log(Level.INFO, "Startup patch file loaded: " + target);
                }
            }
            // A child path sorts after its parent, so reverse order deletes files before their
            // folders and the patch folder last; Files.delete fails on a non-empty folder.
            patchFiles.sort(Comparator.reverseOrder());
            for (Path patchFile : patchFiles)
            {
                Files.delete(patchFile);
            }
        }
        catch (IOException e)
        {
            logger.log(Level.SEVERE, "Unable to load the startup patch", e);
        }
    }
}

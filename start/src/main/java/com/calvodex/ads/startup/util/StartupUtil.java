package com.calvodex.ads.startup.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Settings files of the product's start.
 */
public class StartupUtil
{
    public static final String PRODUCT_DETAILS_FILE = "product_details.conf";

    /**
     * Left in the product home by the service install, and there while the product runs as a
     * service.
     */
    public static final String SERVICE_MARKER_FILE = "service_installed.lock";

    public static Properties getProperties(String fileName) throws IOException
    {
        return com.adventnet.start.StartupUtil.getProperties(fileName);
    }

    /**
     * Overwrites the whole file, so any comments or formatting in it are lost.
     */
    public static void storeProperties(Properties properties, String fileName) throws IOException
    {
        try (OutputStream out = new FileOutputStream(fileName))
        {
            properties.store(out, null);
        }
    }

    /**
     * A value of the product details in <server.home>/conf, or the default when it is absent or
     * the file cannot be read.
     */
    public static String getProductDetails(String key, String defaultValue)
    {
        // The file is read again on every call. Only an IOException falls back to the default.
        try
        {
            String fileName = System.getProperty("server.home") + File.separator + "conf" + File.separator + PRODUCT_DETAILS_FILE;
            return getProperties(fileName).getProperty(key, defaultValue);
        }
        catch (IOException e)
        {
            return defaultValue;
        }
    }

    /**
     * Only checks that the marker file exists. If productHome is null, File treats the marker name
     * as a path relative to the working directory.
     */
    public static boolean isRunningAsService(String productHome)
    {
        return new File(productHome, SERVICE_MARKER_FILE).exists();
    }
}

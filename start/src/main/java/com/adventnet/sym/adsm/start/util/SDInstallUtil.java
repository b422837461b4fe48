package com.adventnet.sym.adsm.start.util;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the web server's connectors from a Tomcat-style server.xml.
 */
public class SDInstallUtil
{
    private static Logger logger = Logger.getLogger("StartLog");

    /**
     * The port of the HTTP connector (the first one without SSL), or -1 when there is none or the
     * file cannot be read.
     */
    public static int getWebServerPort(String serverXmlPath)
    {
        Element connector = getConnector(serverXmlPath, false);
        // A port attribute that is missing or not an integer throws NumberFormatException out of
        // this method, because only getConnector catches errors.
        return (connector == null) ? -1 : Integer.parseInt(connector.getAttribute("port"));
    }

    /**
     * The address attribute of the HTTP connector, or null when it has none.
     */
    public static String getWebServerAddress(String serverXmlPath)
    {
        Element connector = getConnector(serverXmlPath, false);
        return (connector == null || !connector.hasAttribute("address")) ? null : connector.getAttribute("address");
    }

    /**
     * The port of the SSL connector in <server.home>/conf/server.xml, or -1 when there is none.
     */
    public static int getSSLPort()
    {
        // When server.home is unset, the path begins with "null", the parse fails, and -1 is
        // returned.
        String serverXmlPath = System.getProperty("server.home") + File.separator + "conf" + File.separator + "server.xml";
        Element connector = getConnector(serverXmlPath, true);
        return (connector == null) ? -1 : Integer.parseInt(connector.getAttribute("port"));
    }

    /**
     * Returns the first Connector in document order whose SSLEnabled matches. A missing SSLEnabled
     * attribute reads as "" and counts as not SSL. On a parse or I/O error the error is logged and
     * null is returned.
     */
    private static Element getConnector(String serverXmlPath, boolean sslEnabled)
    {
        try
        {
            NodeList connectors = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(serverXmlPath))
                    .getElementsByTagName("Connector");
            for (int i = 0; i < connectors.getLength(); i++)
            {
                Element connector = (Element) connectors.item(i);
                if ("true".equalsIgnoreCase(connector.getAttribute("SSLEnabled")) == sslEnabled)
                {
                    return connector;
                }
            }
        }
        catch (Exception e)
        {
            logger.log(Level.SEVERE, "Unable to read the connectors of " + serverXmlPath, e);
        }
        return null;
    }
}

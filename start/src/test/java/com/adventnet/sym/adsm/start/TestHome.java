/*
 * Gives the start tests a free local port and a small server.xml under a given home folder. The
 * file's first Connector is plain HTTP on localhost at the given port, followed by whatever extra
 * connector markup the caller passes.
 */
package com.adventnet.sym.adsm.start;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;

/**
 * Files and ports for the start tests.
 */
public class TestHome
{
  public static int freePort() throws IOException
  {
    // Binding port 0 lets the system choose an unused port, which is read before
    // try-with-resources closes the socket and releases it.
    try (ServerSocket socket = new ServerSocket(0))
    {
      return socket.getLocalPort();
    }
  }

  public static File write(File file, String text) throws IOException
  {
    // Creates missing parent folders such as conf, so the write that follows does not fail on a
    // new home.
    file.getParentFile().mkdirs();
    Files.writeString(file.toPath(), text);
    return file;
  }

  public static File serverXml(File home, int httpPort, String sslConnector) throws IOException
  {
    // sslConnector is inserted as given after the HTTP connector; an empty string leaves only the
    // HTTP connector.
    return write(new File(home, "conf/server.xml"), "<Server><Service><Connector port=\"" + httpPort
        + "\" protocol=\"HTTP/1.1\" address=\"localhost\"/>" + sslConnector + "</Service></Server>");
  }
}

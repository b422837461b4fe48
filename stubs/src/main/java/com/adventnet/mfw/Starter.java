// Stand-in for the application server: reads <server.home>/conf/server.xml, listens on the HTTP
// connector's port (and on an SSL connector's port over HTTPS, with the keystore it names), and
// answers /servlet/ADSMServerStatus with ADSMServerRunning. It keeps running until the process ends.
package com.adventnet.mfw;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Starter
{
  public static void main(String[] args) throws Exception
  {
    File home = new File(System.getProperty("server.home"));
    NodeList connectors = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new File(home, "conf" + File.separator + "server.xml")).getElementsByTagName("Connector");
    for (int i = 0; i < connectors.getLength(); i++)
    {
      Element connector = (Element) connectors.item(i);
      String address = connector.getAttribute("address");
      InetSocketAddress socketAddress = address.isEmpty() ? new InetSocketAddress(Integer.parseInt(connector.getAttribute("port")))
          : new InetSocketAddress(address, Integer.parseInt(connector.getAttribute("port")));
      HttpServer server;
      if ("true".equalsIgnoreCase(connector.getAttribute("SSLEnabled")))
      {
        HttpsServer httpsServer = HttpsServer.create(socketAddress, 0);
        httpsServer.setHttpsConfigurator(new HttpsConfigurator(sslContext(new File(home, connector.getAttribute("keystoreFile")),
            connector.getAttribute("keystorePass").toCharArray())));
        server = httpsServer;
      }
      else
      {
        server = HttpServer.create(socketAddress, 0);
      }
      server.createContext("/servlet/ADSMServerStatus", Starter::answerStatus);
      server.start();
      System.out.println("Server listening on " + server.getAddress());
    }
  }

  private static SSLContext sslContext(File keystoreFile, char[] password) throws Exception
  {
    KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
    try (InputStream in = new FileInputStream(keystoreFile))
    {
      keyStore.load(in, password);
    }
    KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    keyManagers.init(keyStore, password);
    SSLContext context = SSLContext.getInstance("TLS");
    context.init(keyManagers.getKeyManagers(), null, null);
    return context;
  }

  private static void answerStatus(HttpExchange exchange) throws IOException
  {
    byte[] body = "ADSMServerRunning".getBytes(StandardCharsets.UTF_8);
    exchange.sendResponseHeaders(200, body.length);
    exchange.getResponseBody().write(body);
    exchange.close();
  }
}

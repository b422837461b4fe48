/*
 * Checks the URL that StartWebClient passes to the browser command. A shell script stands in for
 * the browser and writes its arguments to url.txt. The URL is built from server.xml, which gives
 * the ports and whether SSL is used, and from the HOST of the product details. The
 * LAUNCH_BROWSER_CLIENT setting can skip a single launch.
 */
package com.adventnet.sym.adsm.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.calvodex.ads.startup.util.StartupUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StartWebClientTest
{
  @Rule
  public TemporaryFolder temp = new TemporaryFolder();

  private File home;
  private File urlFile;
  private Properties settings = new Properties();

  @Before
  public void setUp() throws Exception
  {
    home = temp.newFolder("home");
    System.setProperty("server.home", home.getPath());
    urlFile = new File(home, "url.txt");
    // The script writes every argument it receives to url.txt, so the file's content is the
    // launched command line minus the command itself.
    File browser = TestHome.write(new File(home, "browser.sh"), "#!/bin/sh\necho \"$@\" > " + urlFile + "\n");
    browser.setExecutable(true);
    settings.setProperty("command", browser + " --new-window http://");
    settings.setProperty("WebServerPortFileName", new File(home, "conf/server.xml").getPath());
  }

  /**
   * The browser runs as a separate process, so this waits up to 50 × 100 ms for url.txt. It then
   * waits 100 ms more so the write has finished before reading.
   */
  private String launchedWith() throws Exception
  {
    new StartWebClient().executeProgram(settings, new String[0]);
    for (int i = 0; i < 50 && !urlFile.exists(); i++)
    {
      Thread.sleep(100);
    }
    Thread.sleep(100);
    return Files.readString(urlFile.toPath()).trim();
  }

  @Test
  public void opensTheLoginPageOverHttpsWhenSslIsSet() throws Exception
  {
    TestHome.serverXml(home, 8080, "<Connector port=\"8443\" SSLEnabled=\"true\"/>");
    TestHome.write(new File(home, "conf/" + StartupUtil.PRODUCT_DETAILS_FILE), "HOST=ads.local");
    // An SSL connector switches the scheme to https and uses its port 8443, and HOST from the
    // product details replaces localhost.
    assertEquals("--new-window https://ads.local:8443/adminLogin", launchedWith());
  }

  @Test
  public void opensTheLoginPageOverHttpOnTheWebPort() throws Exception
  {
    TestHome.serverXml(home, 8080, "");
    // With no SSL connector and no product details, the host is localhost and the port is the HTTP
    // port 8080.
    assertEquals("--new-window http://localhost:8080/adminLogin", launchedWith());
  }

  @Test
  public void skipsOneLaunchWhenTheBrowserClientIsOff() throws Exception
  {
    TestHome.serverXml(home, 8080, "");
    File clientSettings = TestHome.write(new File(home, "conf/client.conf"), "LAUNCH_BROWSER_CLIENT=false");
    settings.setProperty("client_startup_settings_filename", clientSettings.getPath());
    new StartWebClient().executeProgram(settings, new String[0]);
    Thread.sleep(500);
    assertFalse(urlFile.exists());
    // The skipped launch rewrites the setting to true, so the very next launch opens the browser
    // again.
    assertEquals("true", StartupUtil.getProperties(clientSettings.getPath()).getProperty("LAUNCH_BROWSER_CLIENT"));
    assertEquals("--new-window http://localhost:8080/adminLogin", launchedWith());
  }
}

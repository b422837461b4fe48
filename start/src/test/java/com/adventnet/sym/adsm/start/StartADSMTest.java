/*
 * Starts the server through StartADSM and checks the start-up steps around it. A home folder with
 * a server.xml on a free port is built, and server.home is pointed at it. One check confirms that
 * the server answers on that port and that a pending StartupPatch was copied in and removed.
 * Another confirms that the call returns quickly when the browser client is off. HA detection
 * reads fixed processor and FOS files.
 */
package com.adventnet.sym.adsm.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adventnet.sym.adsm.start.util.SDClientUtil;

import java.io.File;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StartADSMTest
{
  @Rule
  public TemporaryFolder temp = new TemporaryFolder();

  /**
   * Sets server.home for this run and returns settings whose WebServerPortFileName names a
   * server.xml with the given HTTP port.
   */
  private Properties startServer(File home, int port) throws Exception
  {
    System.setProperty("server.home", home.getPath());
    Properties settings = new Properties();
    settings.setProperty("ARGS", "");
    settings.setProperty("WebServerPortFileName", TestHome.serverXml(home, port, "").getPath());
    return settings;
  }

  @Test
  public void startsTheServerLoadsThePatchAndWaitsUntilItAnswers() throws Exception
  {
    int port = TestHome.freePort();
    File home = temp.newFolder("home");
    TestHome.write(new File(home, "StartupPatch/conf/patched.conf"), "patched=true");
    new StartADSM().executeProgram(startServer(home, port), new String[0]);
    assertTrue(new SDClientUtil().isServerAlreadyRunning("http://localhost:" + port));
    assertTrue(new File(home, "conf/patched.conf").isFile());
    // PatchHandler removes the whole patch folder after copying, not just its files.
    assertFalse(new File(home, "StartupPatch").exists());
  }

  @Test
  public void returnsWithoutSplashWhenTheBrowserClientIsOff() throws Exception
  {
    File home = temp.newFolder("home");
    Properties settings = startServer(home, TestHome.freePort());
    // The splash image does not exist; the quick return shows it is not waited on when the browser
    // client is off.
    settings.setProperty("SplashImageFileName", "missing.png");
    settings.setProperty("client_startup_settings_filename",
        TestHome.write(new File(home, "conf/client.conf"), "LAUNCH_BROWSER_CLIENT=false").getPath());
    long start = System.currentTimeMillis();
    new StartADSM().executeProgram(settings, new String[0]);
    // 1500 ms is the bound for returning without showing a splash or waiting for the server.
    assertTrue(System.currentTimeMillis() - start < 1500);
  }

  @Test
  public void detectsHAAndItsPublicIp() throws Exception
  {
    File processors = new File(StartADSM.HA_MSSP);
    File fos = new File(StartADSM.HA_FOS);
    try
    {
      assertFalse(StartADSM.isHAEnabled());
      assertEquals("localhost", StartADSM.getPublicIp());
      TestHome.write(processors, "<Processors><ModuleStartStopProcessor PROCESSOR_NAME=\"Other\"/></Processors>");
      assertFalse(StartADSM.isHAEnabled());
      // A processor with no name is skipped; only the one named "fos" turns HA on.
      TestHome.write(processors, "<Processors><ModuleStartStopProcessor/><ModuleStartStopProcessor PROCESSOR_NAME=\"fos\"/></Processors>");
      assertTrue(StartADSM.isHAEnabled());
      TestHome.write(fos, "publicIP.ipaddr=ads-ha.local\n");
      // Without the FOS file the public IP falls back to "localhost"; with it, publicIP.ipaddr is
      // returned.
      assertEquals("ads-ha.local", StartADSM.getPublicIp());
    }
    finally
    {
      // HA_MSSP and HA_FOS are fixed paths outside the temporary folder, so they are deleted by
      // hand even when an assertion fails.
      processors.delete();
      fos.delete();
    }
  }
}

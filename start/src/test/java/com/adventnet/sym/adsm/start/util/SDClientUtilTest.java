/*
 * Runs SDClientUtil in a child JVM with a server.xml path and a timeout, then checks its exit code
 * and console output. Also checks what SDInstallUtil reads from the connectors of server.xml. Each
 * test builds its home in a fresh temporary folder. The server.home system property is set before
 * Starter or SDInstallUtil is used.
 */
package com.adventnet.sym.adsm.start.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.adventnet.mfw.Starter;
import com.adventnet.sym.adsm.start.TestHome;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SDClientUtilTest
{
  @Rule
  public TemporaryFolder temp = new TemporaryFolder();

  /**
   * Combined standard output and error of the most recent check run, read by the assertions that
   * follow it.
   */
  private String output;

  private int check(File serverXml, String timeout) throws Exception
  {
    // The current JVM's java binary and class path give the child process the same classes as the
    // test.
    Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
        SDClientUtil.class.getName(), serverXml.getPath(), timeout).redirectErrorStream(true).start();
    // All output is read before waitFor, so the child cannot block on a full output pipe.
    output = new String(process.getInputStream().readAllBytes());
    return process.waitFor();
  }

  @Test
  public void exitsWithThePortWhileTheServerAnswers() throws Exception
  {
    File home = temp.newFolder("home");
    int port = TestHome.freePort();
    File serverXml = TestHome.serverXml(home, port, "");
    System.setProperty("server.home", home.getPath());
    Starter.main(new String[0]);
    // The expected exit code is the port's low byte, because a POSIX exit status keeps only 8
    // bits; for example, port 50000 gives 50000 & 0xFF = 80.
    assertEquals(port & 0xFF, check(serverXml, "5"));
  }

  @Test
  public void reportsAServerThatDoesNotAnswerAndABadTimeout() throws Exception
  {
    File serverXml = TestHome.serverXml(temp.newFolder("home"), TestHome.freePort(), "");
    // Nothing is listening on this fresh port, so the expected result is exit code 254 and the
    // not-running message.
    assertEquals(254, check(serverXml, "1"));
    assertTrue(output.contains("ADSM Server is not running"));
    assertEquals(1, check(serverXml, "soon"));
    assertTrue(output.contains("Timeout should be in integer value"));
  }

  @Test
  public void readsTheConnectorsOfServerXml() throws Exception
  {
    File home = temp.newFolder("home");
    System.setProperty("server.home", home.getPath());
    File serverXml = TestHome.serverXml(home, 8080, "<Connector port=\"8443\" SSLEnabled=\"true\"/>");
    assertEquals(8080, SDInstallUtil.getWebServerPort(serverXml.getPath()));
    assertEquals("localhost", SDInstallUtil.getWebServerAddress(serverXml.getPath()));
    assertEquals(8443, SDInstallUtil.getSSLPort());
    // After the rewrite there is one connector, with no address attribute and no SSL connector, so
    // the address is null and the SSL port is -1.
    TestHome.write(serverXml, "<Server><Connector port=\"8081\"/></Server>");
    assertNull(SDInstallUtil.getWebServerAddress(serverXml.getPath()));
    assertEquals(-1, SDInstallUtil.getSSLPort());
  }
}

package com.calvodex.ads.fw.onpremise.util;

import java.io.IOException;

public class ProcessUtil
{
  /**
   * Runs the command line through the system's shell, its output going to this process's own,
   * and waits for it to end when asked.
   */
  public static void execute(boolean waitFor, String command) throws IOException, InterruptedException
  {
    // Any os.name starting with "Windows", in any case, uses cmd; every other system uses sh.
    boolean isWindows = System.getProperty("os.name").toLowerCase().startsWith("windows");
    // The whole command line is one argument, so the shell handles its quoting, pipes and
    // redirections.
    ProcessBuilder processBuilder = isWindows ? new ProcessBuilder("cmd", "/c", command) : new ProcessBuilder("sh", "-c", command);
    Process process = processBuilder.inheritIO().start();
    // Without waiting, this returns once the process starts; the exit code is never read.
    if (waitFor)
    {
      process.waitFor();
    }
  }
}

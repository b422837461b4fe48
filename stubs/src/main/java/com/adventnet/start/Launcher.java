// Stand-in for the launching host: loads the launcher settings named first on the command line and
// calls executeProgram of each InvokeClass named after it, in order, with those settings.
package com.adventnet.start;

import java.util.Arrays;
import java.util.Properties;

public class Launcher
{
  public static void main(String[] args) throws Exception
  {
    Properties settings = StartupUtil.getProperties(args[0]);
    for (String className : Arrays.copyOfRange(args, 1, args.length))
    {
      InvokeClass program = (InvokeClass) Class.forName(className).getDeclaredConstructor().newInstance();
      program.executeProgram(settings, new String[0]);
    }
  }
}

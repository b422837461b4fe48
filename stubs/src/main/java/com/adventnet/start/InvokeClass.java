// Stand-in for the launching host's interface: a program that the launcher runs with its settings.
package com.adventnet.start;

import java.util.Properties;

public interface InvokeClass
{
  void executeProgram(Properties additionalParams, String[] args);
}

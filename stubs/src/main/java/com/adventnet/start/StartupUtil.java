// Stand-in for the launching host's start-up utilities: window placement and settings files.
package com.adventnet.start;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class StartupUtil
{
  public static void centerWindow(Window window)
  {
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    window.setLocation((screen.width - window.getWidth()) / 2, (screen.height - window.getHeight()) / 2);
  }

  public static Properties getProperties(String fileName) throws IOException
  {
    Properties properties = new Properties();
    try (InputStream in = new FileInputStream(fileName))
    {
      properties.load(in);
    }
    return properties;
  }
}

// Stand-in for the persistence layer's configuration file parser: reads the
// <configuration name=".." value=".."/> elements of a configuration file.
package com.adventnet.persistence;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ConfigurationParser
{
  private final Map<String, String> configurationValues = new HashMap<String, String>();

  public ConfigurationParser(String fileName) throws Exception
  {
    NodeList configurations = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(fileName))
        .getElementsByTagName("configuration");
    for (int i = 0; i < configurations.getLength(); i++)
    {
      Element configuration = (Element) configurations.item(i);
      configurationValues.put(configuration.getAttribute("name"), configuration.getAttribute("value"));
    }
  }

  /**
   * Each configuration's name mapped to its value.
   */
  public Map<String, String> getConfigurationValues()
  {
    return configurationValues;
  }
}

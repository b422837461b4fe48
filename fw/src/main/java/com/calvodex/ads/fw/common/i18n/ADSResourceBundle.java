package com.calvodex.ads.fw.common.i18n;

import java.util.ResourceBundle;

/**
 * The framework's texts for one locale.
 */
public class ADSResourceBundle
{
  private final ResourceBundle bundle;

  ADSResourceBundle(ResourceBundle bundle)
  {
    this.bundle = bundle;
  }

  /**
   * The text of the key, or the key itself when the bundle lacks it.
   */
  public String getString(String key)
  {
    // containsKey also searches parent bundles, so base texts fill a locale's gaps.
    return bundle.containsKey(key) ? bundle.getString(key) : key;
  }
}

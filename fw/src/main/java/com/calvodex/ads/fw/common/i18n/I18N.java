/*
 * A singleton that loads the ADSResources bundle for a locale and wraps it in an
 * ADSResourceBundle; the no-argument getBundle uses the JVM's default locale.
 */
package com.calvodex.ads.fw.common.i18n;

import java.util.Locale;
import java.util.ResourceBundle;

public class I18N
{
  private static final String BUNDLE_NAME = "ADSResources";
  private static final I18N INSTANCE = new I18N();

  private I18N()
  {
  }

  public static I18N getInstance()
  {
    return INSTANCE;
  }

  public ADSResourceBundle getBundle()
  {
    return getBundle(Locale.getDefault());
  }

  public ADSResourceBundle getBundle(Locale locale)
  {
    return new ADSResourceBundle(ResourceBundle.getBundle(BUNDLE_NAME, locale));
  }
}

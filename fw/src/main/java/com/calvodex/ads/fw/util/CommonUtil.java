package com.calvodex.ads.fw.util;

public class CommonUtil
{
  /**
   * The product name from the framework settings.
   */
  public static String getProductName()
  {
    // Null when the settings file has no "product.name".
    return com.calvodex.ads.fw.common.util.CommonUtil.getFrameworkSetting("product.name");
  }
}

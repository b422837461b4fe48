package com.calvodex.ads.fw.util;

import com.adventnet.persistence.Row;

/**
 * Rows of FwProductAccessHosts: the hosts a product may be reached and framed from.
 */
public class ProductAccessHostHandler
{
  public static final String TABLE = "FwProductAccessHosts";
  public static final String PRODUCT_ID = "PRODUCT_ID";
  public static final String HOST = "HOST";
  public static final String PORT = "PORT";
  public static final String IS_CUSTOM = "IS_CUSTOM";

  /**
   * A row of the product's host; the port stays unset when it is null.
   */
  public static Row constructHostRow(Long productId, String host, Integer port, boolean isCustom)
  {
    Row row = new Row(TABLE);
    row.set(PRODUCT_ID, productId);
    row.set(HOST, host);
    // With no port the column is left unset rather than set to null.
    if (port != null)
    {
      row.set(PORT, port);
    }
    row.set(IS_CUSTOM, isCustom);
    return row;
  }
}

/*
 * Lists the response content types, each with the MIME text sent as the Content-Type header.
 */
package com.calvodex.ads.fw.common.response;

public enum ResponseType
{
  APPLICATIONJSON("application/json");

  private final String value;

  ResponseType(String value)
  {
    this.value = value;
  }

  public String getValue()
  {
    return value;
  }
}

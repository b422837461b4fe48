package com.calvodex.ads.fw.common.response;

import java.util.Map;

/**
 * A status code sent to the client, with the resource-bundle key of its message; thrown to end a
 * request with that status.
 */
public class BaseStatusCode extends Exception
{
  private static final Map<Integer, String> MESSAGE_KEYS = Map.of(
      0, "ads.status.success",
      7426, "ads.status.access_denied",
      7427, "ads.status.invalid_input",
      7429, "ads.status.internal_error");

  private final int statusCode;

  /**
   * Private, so every instance comes from getBaseStatusCode.
   */
  private BaseStatusCode(int statusCode, String messageKey)
  {
    // The message is the bundle key, not text; ResponseBuilder resolves it per locale.
    super(messageKey);
    this.statusCode = statusCode;
  }

  /**
   * A code without a message of its own gets the unknown-status message and keeps the code.
   */
  public static BaseStatusCode getBaseStatusCode(int statusCode)
  {
    return new BaseStatusCode(statusCode, MESSAGE_KEYS.getOrDefault(statusCode, "ads.status.unknown"));
  }

  public int getStatusCode()
  {
    return statusCode;
  }
}

package com.calvodex.ads.fw.common.response;

import com.calvodex.ads.fw.common.i18n.I18N;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Builds the JSON text of a client response: status code, status message and response data.
 */
public class ResponseBuilder
{
  private BaseStatusCode status;
  private String statusMsg;
  private Object response;

  public void setStatus(BaseStatusCode status)
  {
    this.status = status;
    this.statusMsg = status.getMessage();
  }

  public void setResponse(Object response)
  {
    this.response = response;
  }

  /**
   * Turns the status's message key into its text for the locale.
   */
  public ResponseBuilder resolveStatusMsg(Locale locale)
  {
    // setStatus must come first; the key is read from the status, not from statusMsg.
    statusMsg = I18N.getInstance().getBundle(locale).getString(status.getMessage());
    return this;
  }

  public String getResponse()
  {
    JSONObject responseJSON = new JSONObject();
    responseJSON.put("STATUS_CODE", status.getStatusCode());
    responseJSON.put("STATUS_MSG", statusMsg);
    // org.json drops a key put with null, so a null response leaves RESPONSE out.
    responseJSON.put("RESPONSE", response);
    return responseJSON.toString();
  }
}

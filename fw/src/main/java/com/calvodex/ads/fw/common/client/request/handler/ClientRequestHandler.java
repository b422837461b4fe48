/*
 * Wraps one servlet request and response pair: parameters and locale are read from the request,
 * and writeResponse sends a UTF-8 body with the content type chosen earlier. setContentType must
 * be called before writeResponse, because writeResponse reads that value.
 */
package com.calvodex.ads.fw.common.client.request.handler;

import com.calvodex.ads.fw.common.response.ResponseType;

import java.io.IOException;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Reads one client request and writes its response.
 */
public class ClientRequestHandler
{
  private final HttpServletRequest request;
  private final HttpServletResponse response;
  private ResponseType contentType;

  public ClientRequestHandler(HttpServletRequest request, HttpServletResponse response)
  {
    this.request = request;
    this.response = response;
  }

  public void setContentType(ResponseType contentType)
  {
    this.contentType = contentType;
  }

  public String getRequestParameter(String name)
  {
    return request.getParameter(name);
  }

  public Locale getLocale()
  {
    return request.getLocale();
  }

  public void writeResponse(String body) throws IOException
  {
    // Throws NullPointerException when setContentType was never called, as contentType is then
    // still null.
    response.setContentType(contentType.getValue());
    response.setCharacterEncoding("UTF-8");
    response.getWriter().write(body);
  }
}

/*
 * Serves two admin-only technician lookups as JSON through one shared instance. Each public method
 * creates an anonymous TechnicianRequestHandler whose constructor parses the "request" parameter.
 * getResult then runs that subclass's execute, turns the status field or any thrown exception into
 * a BaseStatusCode, and writes the localized response through ClientRequestHandler. execute hands
 * its payload to getResult through responseBuilder and its outcome through status.
 */
package com.calvodex.ads.fw.common.technician;

import com.calvodex.ads.fw.common.client.request.handler.ClientRequestHandler;
import com.calvodex.ads.fw.common.response.BaseStatusCode;
import com.calvodex.ads.fw.common.response.ResponseBuilder;
import com.calvodex.ads.fw.common.response.ResponseType;
import com.calvodex.ads.fw.common.user.UserHandler;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class TechnicianAPI
{
  private static final Logger LOGGER = Logger.getLogger(TechnicianAPI.class.getName());
  /**
   * volatile lets the double-checked locking in getInstance publish a fully built instance; the
   * second null check inside the lock stops two threads that both saw null from each creating one.
   */
  private static volatile TechnicianAPI instance = null;

  private TechnicianAPI()
  {
  }

  public static TechnicianAPI getInstance()
  {
    if (instance == null)
    {
      synchronized (TechnicianAPI.class)
      {
        if (instance == null)
        {
          instance = new TechnicianAPI();
        }
      }
    }
    return instance;
  }

  abstract class TechnicianRequestHandler
  {
    ClientRequestHandler requestHandler;
    ResponseBuilder responseBuilder;
    /**
     * Used only if execute returns without assigning status; every branch of both subclasses here
     * assigns it.
     */
    int status = 65535;
    JSONObject reqJSONObject;
    JSONException requestError;

    TechnicianRequestHandler(HttpServletRequest req, HttpServletResponse res)
    {
      this.requestHandler = new ClientRequestHandler(req, res);
      requestHandler.setContentType(ResponseType.APPLICATIONJSON);
      responseBuilder = new ResponseBuilder();
      // Without a "request" parameter reqJSONObject stays null and execute fails on first use,
      // ending as status 7429. A parameter that is not JSON is kept and thrown in getResult (7427).
      String request = requestHandler.getRequestParameter("request");
      if (request != null)
      {
        try
        {
          reqJSONObject = new JSONObject(request);
        }
        catch (JSONException e)
        {
          requestError = e;
        }
      }
    }

    abstract void execute() throws Exception;

    /**
     * Always returns null, since the output goes to the servlet response. Catch order sets the
     * code: a thrown BaseStatusCode is used as is, a JSONException such as a missing or wrongly
     * typed key becomes 7427, and any other exception becomes 7429; each path then writes a
     * response.
     */
    public String getResult() throws IOException
    {
      try
      {
        if (requestError != null)
        {
          throw requestError;
        }
        execute();
        responseBuilder.setStatus(BaseStatusCode.getBaseStatusCode(status));
      }
      catch (BaseStatusCode e)
      {
        responseBuilder.setStatus(e);
      }
      catch (JSONException e)
      {
        LOGGER.log(Level.SEVERE, e.getMessage(), e);
        responseBuilder.setStatus(BaseStatusCode.getBaseStatusCode(7427));
      }
      catch (Exception e)
      {
        LOGGER.log(Level.SEVERE, e.getMessage(), e);
        responseBuilder.setStatus(BaseStatusCode.getBaseStatusCode(7429));
      }
      requestHandler.writeResponse(responseBuilder.resolveStatusMsg(requestHandler.getLocale()).getResponse());
      return null;
    }

  }

  public String getTechnicians(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
  {
    return new TechnicianRequestHandler(req, resp)
    {
      @Override
      void execute() throws Exception
      {
        // Non-admins get 7426 without reqJSONObject being read, so a missing request parameter is
        // not reported to them.
        if (UserHandler.isAdmin())
        {
          TechnicianHandler technicianSelectorHandler = new TechnicianHandler();
          boolean includeCurrentUser = true;
          // includeCurrentUser defaults to true: {"GROUP_ID": 5} passes (5, true) to getUsers, and
          // adding "includeCurrentUser": false passes (5, false). Without GROUP_ID, getLong throws
          // a JSONException, answered as 7427.
          if (reqJSONObject.has("includeCurrentUser"))
          {
            includeCurrentUser = reqJSONObject.getBoolean("includeCurrentUser");
          }
          responseBuilder.setResponse(technicianSelectorHandler.getUsers(reqJSONObject.getLong("GROUP_ID"), includeCurrentUser));
          status = 0;
        }
        else
        {
          status = 7426;
        }
      }
    }.getResult();
  }

  public String getSuggestion(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
  {
    return new TechnicianRequestHandler(req, resp)
    {
      @Override
      void execute() throws Exception
      {
        if (UserHandler.isAdmin())
        {
          TechnicianHandler technicianSelectorHandler = new TechnicianHandler();
          // A missing SEARCH_VALUE makes getString throw a JSONException, which getResult answers
          // with 7427.
          responseBuilder.setResponse(technicianSelectorHandler.getContactSuggestion(reqJSONObject.getString("SEARCH_VALUE")));
          status = 0;
        }
        else
        {
          status = 7426;
        }
      }
    }.getResult();

  }
}

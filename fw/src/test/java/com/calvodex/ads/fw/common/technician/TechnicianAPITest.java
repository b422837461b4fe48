/*
 * Drives TechnicianAPI through mocked servlet objects. A JSON string is passed as the "request"
 * parameter, and whatever the API writes to the response is parsed back as JSON. Three technicians
 * are stored once for the class: alice and Bob in group 5, Carol in group 6. The signed-in user
 * and role decide access, and failures come back as STATUS_CODE values inside a normal body.
 */
package com.calvodex.ads.fw.common.technician;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.adventnet.authentication.AuthenticatedUser;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;
import com.calvodex.ads.fw.common.user.UserHandler;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

public class TechnicianAPITest
{
  @BeforeClass
  public static void addTechnicians() throws Exception
  {
    WritableDataObject rows = new WritableDataObject();
    String[][] technicians = {{"1", "alice", "5"}, {"2", "Bob", "5"}, {"3", "Carol", "6"}};
    for (String[] technician : technicians)
    {
      Row row = new Row(TechnicianHandler.TABLE);
      row.set(TechnicianHandler.USER_ID, Long.valueOf(technician[0]));
      row.set(TechnicianHandler.NAME, technician[1]);
      row.set(TechnicianHandler.GROUP_ID, Long.valueOf(technician[2]));
      rows.addRow(row);
    }
    DataAccess.add(rows);
  }

  /**
   * Runs one API call: suggestion picks getSuggestion over getTechnicians. The response writer is
   * backed by a StringWriter, and its text is parsed as the reply.
   */
  private JSONObject call(boolean suggestion, String request) throws Exception
  {
    HttpServletRequest req = mock(HttpServletRequest.class);
    HttpServletResponse resp = mock(HttpServletResponse.class);
    StringWriter body = new StringWriter();
    when(req.getParameter("request")).thenReturn(request);
    // STATUS_MSG is compared as English text below, so the request locale is fixed to English.
    when(req.getLocale()).thenReturn(Locale.ENGLISH);
    when(resp.getWriter()).thenReturn(new PrintWriter(body));
    if (suggestion)
    {
      TechnicianAPI.getInstance().getSuggestion(req, resp);
    }
    else
    {
      TechnicianAPI.getInstance().getTechnicians(req, resp);
    }
    return new JSONObject(body.toString());
  }

  /**
   * Joins the NAME of each RESPONSE entry with single spaces, in the order returned; an empty
   * array gives "".
   */
  private String names(JSONObject response)
  {
    StringBuilder names = new StringBuilder();
    JSONArray users = response.getJSONArray("RESPONSE");
    for (int i = 0; i < users.length(); i++)
    {
      names.append(users.getJSONObject(i).getString("NAME")).append(' ');
    }
    return names.toString().trim();
  }

  @Test
  public void listsTheTechniciansOfAGroup() throws Exception
  {
    AuthenticatedUser.signIn("alice", UserHandler.ADMIN_ROLE);
    JSONObject response = call(false, "{\"GROUP_ID\": 5}");
    assertEquals(0, response.getInt("STATUS_CODE"));
    assertEquals("Success", response.getString("STATUS_MSG"));
    // Carol is in group 6 and is left out; the signed-in user alice is listed by default.
    assertEquals("alice Bob", names(response));
    // With includeCurrentUser false, the signed-in alice is dropped, leaving only Bob from group
    // 5.
    assertEquals("Bob", names(call(false, "{\"GROUP_ID\": 5, \"includeCurrentUser\": false}")));
  }

  @Test
  public void suggestsNamesIgnoringCase() throws Exception
  {
    AuthenticatedUser.signIn("alice", UserHandler.ADMIN_ROLE);
    // "bO" matches Bob only when case is ignored; neither alice nor Carol contains "bo".
    assertEquals("Bob", names(call(true, "{\"SEARCH_VALUE\": \"bO\"}")));
  }

  @Test
  public void reportsFailuresAsStatusCodes() throws Exception
  {
    AuthenticatedUser.signIn("alice", UserHandler.ADMIN_ROLE);
    JSONObject missingKey = call(true, "{}");
    assertEquals(7427, missingKey.getInt("STATUS_CODE"));
    assertEquals("The input is invalid, or the object no longer exists.", missingKey.getString("STATUS_MSG"));
    // A missing request parameter gives a different code, 7429, from a request lacking a key,
    // 7427.
    assertEquals(7429, call(false, null).getInt("STATUS_CODE"));

    AuthenticatedUser.signIn("dave", "Operator");
    JSONObject denied = call(false, "{\"GROUP_ID\": 5}");
    // The Operator role is refused before the group is read, and the refusal still comes back as a
    // JSON body.
    assertEquals(7426, denied.getInt("STATUS_CODE"));
    assertEquals("Access denied.", denied.getString("STATUS_MSG"));
  }
}

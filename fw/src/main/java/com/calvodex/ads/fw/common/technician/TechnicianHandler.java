/*
 * Reads technician rows from the ADSTechnician table through DataAccess and turns each row into a
 * JSON object of its user id, name and group id. getUsers filters by group in the query and then
 * drops the signed-in user by name. getContactSuggestion loads every row and keeps names
 * containing the search text, compared in memory.
 */
package com.calvodex.ads.fw.common.technician;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.Row;
import com.calvodex.ads.fw.common.user.UserHandler;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the technicians, one row each in the technician table.
 */
public class TechnicianHandler
{
  public static final String TABLE = "ADSTechnician";
  public static final String USER_ID = "USER_ID";
  public static final String NAME = "NAME";
  public static final String GROUP_ID = "GROUP_ID";

  /**
   * The technicians of the group; the signed-in user is left out unless includeCurrentUser is set.
   */
  public JSONArray getUsers(long groupId, boolean includeCurrentUser) throws DataAccessException
  {
    JSONArray users = new JSONArray();
    Criteria groupCriteria = new Criteria(Column.getColumn(TABLE, GROUP_ID), groupId, QueryConstants.EQUAL);
    Iterator<Row> rows = DataAccess.get(TABLE, groupCriteria).getRows(TABLE);
    while (rows.hasNext())
    {
      Row row = rows.next();
      // When nobody is signed in, getUserName gives null, equals is false, and every row is kept;
      // a row with a null NAME throws NullPointerException here.
      if (includeCurrentUser || !row.get(NAME).equals(UserHandler.getUserName()))
      {
        users.put(toJSON(row));
      }
    }
    return users;
  }

  /**
   * The technicians whose name contains the search text, ignoring case.
   */
  public JSONArray getContactSuggestion(String searchValue) throws DataAccessException
  {
    JSONArray suggestions = new JSONArray();
    // A null criteria fetches the whole table, so this scan grows with the number of technicians.
    Iterator<Row> rows = DataAccess.get(TABLE, null).getRows(TABLE);
    while (rows.hasNext())
    {
      Row row = rows.next();
      // Both sides are lower-cased, so the search text "AD" matches the name "Admin1"; a null
      // searchValue throws NullPointerException.
      if (row.get(NAME).toString().toLowerCase().contains(searchValue.toLowerCase()))
      {
        suggestions.put(toJSON(row));
      }
    }
    return suggestions;
  }

  private JSONObject toJSON(Row row)
  {
    JSONObject user = new JSONObject();
    user.put(USER_ID, row.get(USER_ID));
    user.put(NAME, row.get(NAME));
    user.put(GROUP_ID, row.get(GROUP_ID));
    return user;
  }
}

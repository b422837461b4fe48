// Stand-in for the persistence layer: tables of rows kept in memory for the life of the process.
package com.adventnet.persistence;

import com.adventnet.ds.query.Criteria;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DataAccess
{
  private static final Map<String, List<Row>> TABLES = new HashMap<String, List<Row>>();

  public static synchronized void add(DataObject dataObject) throws DataAccessException
  {
    for (String tableName : dataObject.getTableNames())
    {
      Iterator<Row> rows = dataObject.getRows(tableName);
      while (rows.hasNext())
      {
        TABLES.computeIfAbsent(tableName, name -> new ArrayList<Row>()).add(rows.next());
      }
    }
  }

  /**
   * The rows of the table that meet the criteria; a null criteria gives all of them.
   */
  public static synchronized DataObject get(String tableName, Criteria criteria) throws DataAccessException
  {
    DataObject dataObject = new DataObject();
    for (Row row : getTableRows(tableName))
    {
      if (criteria == null || criteria.matches(row))
      {
        dataObject.addRow(row);
      }
    }
    return dataObject;
  }

  static synchronized List<Row> getTableRows(String tableName)
  {
    return new ArrayList<Row>(TABLES.getOrDefault(tableName, new ArrayList<Row>()));
  }
}

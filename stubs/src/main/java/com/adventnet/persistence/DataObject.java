// Stand-in for the persistence layer: the rows of one or more tables, as a query returns them.
package com.adventnet.persistence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataObject
{
  private final Map<String, List<Row>> tables = new LinkedHashMap<String, List<Row>>();

  public void addRow(Row row)
  {
    tables.computeIfAbsent(row.getTableName(), name -> new ArrayList<Row>()).add(row);
  }

  public boolean containsTable(String tableName)
  {
    return tables.containsKey(tableName);
  }

  public Set<String> getTableNames()
  {
    return tables.keySet();
  }

  public boolean isEmpty()
  {
    return tables.isEmpty();
  }

  public Iterator<Row> getRows(String tableName)
  {
    return tables.getOrDefault(tableName, new ArrayList<Row>()).iterator();
  }

  /**
   * The first row of the table, or null when it has none.
   */
  public Row getRow(String tableName)
  {
    Iterator<Row> rows = getRows(tableName);
    return rows.hasNext() ? rows.next() : null;
  }

  public Object getFirstValue(String tableName, String columnName)
  {
    Row row = getRow(tableName);
    return (row == null) ? null : row.get(columnName);
  }
}

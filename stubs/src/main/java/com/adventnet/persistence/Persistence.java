// Stand-in for the persistence layer's query service: runs a select query over the rows that DataAccess keeps.
package com.adventnet.persistence;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class Persistence
{
  /**
   * Inner-joins the tables, keeps the combinations that meet the criteria, and returns the rows
   * of each selected table found in them; a table with no such row has no entry.
   */
  public DataObject get(SelectQuery selectQuery) throws DataAccessException
  {
    SelectQueryImpl query = (SelectQueryImpl) selectQuery;
    List<Map<String, Row>> combinations = new ArrayList<Map<String, Row>>();
    String baseTable = query.getBaseTable().getTableName();
    for (Row row : DataAccess.getTableRows(baseTable))
    {
      Map<String, Row> combination = new HashMap<String, Row>();
      combination.put(baseTable, row);
      combinations.add(combination);
    }
    for (Join join : query.getJoins())
    {
      List<Map<String, Row>> joined = new ArrayList<Map<String, Row>>();
      for (Map<String, Row> combination : combinations)
      {
        for (Row row : DataAccess.getTableRows(join.getReferencedTable()))
        {
          if (joins(join, combination.get(join.getBaseTable()), row))
          {
            Map<String, Row> extended = new HashMap<String, Row>(combination);
            extended.put(join.getReferencedTable(), row);
            joined.add(extended);
          }
        }
      }
      combinations = joined;
    }
    Criteria criteria = query.getCriteria();
    Set<String> selectedTables = new LinkedHashSet<String>();
    for (Column column : query.getSelectColumns())
    {
      selectedTables.add(column.getTableName());
    }
    Set<Row> added = new LinkedHashSet<Row>();
    DataObject dataObject = new DataObject();
    for (Map<String, Row> combination : combinations)
    {
      if (criteria == null || criteria.matches(combination.get(criteria.getColumn().getTableName())))
      {
        for (String tableName : selectedTables)
        {
          if (added.add(combination.get(tableName)))
          {
            dataObject.addRow(combination.get(tableName));
          }
        }
      }
    }
    return dataObject;
  }

  private boolean joins(Join join, Row baseRow, Row referencedRow)
  {
    for (int i = 0; i < join.getBaseColumns().length; i++)
    {
      if (!Objects.equals(baseRow.get(join.getBaseColumns()[i]), referencedRow.get(join.getReferencedColumns()[i])))
      {
        return false;
      }
    }
    return true;
  }
}

// Stand-in for the persistence layer's query API: an inner join of two tables on pairs of columns.
package com.adventnet.ds.query;

public class Join
{
  public static final int INNER_JOIN = 2;

  private final String baseTable;
  private final String referencedTable;
  private final String[] baseColumns;
  private final String[] referencedColumns;

  /**
   * The joinType argument is ignored; Persistence here always inner-joins, unlike the real query
   * API, which honours the join type.
   */
  public Join(String baseTable, String referencedTable, String[] baseColumns, String[] referencedColumns, int joinType)
  {
    this.baseTable = baseTable;
    this.referencedTable = referencedTable;
    this.baseColumns = baseColumns;
    this.referencedColumns = referencedColumns;
  }

  public String getBaseTable()
  {
    return baseTable;
  }

  public String getReferencedTable()
  {
    return referencedTable;
  }

  public String[] getBaseColumns()
  {
    return baseColumns;
  }

  public String[] getReferencedColumns()
  {
    return referencedColumns;
  }
}

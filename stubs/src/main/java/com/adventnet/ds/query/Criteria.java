// Stand-in for the persistence layer's query API: a condition "column compared with value" (only EQUAL is known).
package com.adventnet.ds.query;

import com.adventnet.persistence.Row;

import java.util.Objects;

public class Criteria
{
  private final Column column;
  private final Object value;

  /**
   * The comparator argument is ignored, so every criteria here tests equality, unlike the real
   * query API, which applies the comparator given.
   */
  public Criteria(Column column, Object value, int comparator)
  {
    this.column = column;
    this.value = value;
  }

  public Column getColumn()
  {
    return column;
  }

  public boolean matches(Row row)
  {
    return Objects.equals(row.get(column.getColumnName()), value);
  }
}

// Stand-in for the persistence layer's query API: a select query over joined tables.
package com.adventnet.ds.query;

public interface SelectQuery
{
  void addSelectColumn(Column column);

  void addJoin(Join join);

  void setCriteria(Criteria criteria);
}

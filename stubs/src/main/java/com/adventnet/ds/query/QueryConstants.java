// Stand-in for the persistence layer's query API: comparison constants.
package com.adventnet.ds.query;

public interface QueryConstants
{
  int EQUAL = 0;
}

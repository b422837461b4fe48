// Stand-in for the persistence layer: the failure of a data access.
package com.adventnet.persistence;

public class DataAccessException extends Exception
{
}

// Stand-in for the persistence layer: a data object that code fills with rows to add.
package com.adventnet.persistence;

public class WritableDataObject extends DataObject
{
}

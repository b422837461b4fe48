package com.calvodex.ads.fw.common.table.bean;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Map;

/**
 * Sort fields in the order asked for, each mapped to true when ascending.
 */
public class ADSSortObjectList extends ArrayList<Map.Entry<String, Boolean>> {

	/**
	 * Entries cannot be changed once added; duplicates are kept in order.
	 */
	public void add(String field, Boolean isAsc) {
		add(new AbstractMap.SimpleImmutableEntry<String, Boolean>(field, isAsc));
	}
}

/*
 * Describes a requested page as either an offset page (start index and limit) or a cursor page
 * (cursor and limit), fixed by which constructor was used. Type and limit are final. nextCursor,
 * totalObjects and isLast start as null, 0 and false until the handler sets them.
 */
package com.calvodex.ads.fw.common.table.bean;

/**
 * A page asked for by a request; the handler sets what its query learns (total, next cursor, last
 * page) for the response.
 */
public class ADSPagination {

	public enum PaginationType {
		OFFSET, CURSOR
	}

	private final PaginationType type;
	private final int limit;
	/**
	 * Only set for an OFFSET page; a CURSOR page leaves it at 0.
	 */
	private int startIndex;
	private String cursor;
	private String nextCursor;
	private long totalObjects;
	private boolean isLast;

	public ADSPagination(int startIndex, int limit) {
		this.type = PaginationType.OFFSET;
		this.startIndex = startIndex;
		this.limit = limit;
	}

	public ADSPagination(String cursor, int limit) {
		this.type = PaginationType.CURSOR;
		this.cursor = cursor;
		this.limit = limit;
	}

	public PaginationType getType() {
		return type;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public int getLimit() {
		return limit;
	}

	public String getCursor() {
		return cursor;
	}

	public String getNextCursor() {
		return nextCursor;
	}

	public void setNextCursor(String nextCursor) {
		this.nextCursor = nextCursor;
	}

	public long getTotalObjects() {
		return totalObjects;
	}

	public void setTotalObjects(long totalObjects) {
		this.totalObjects = totalObjects;
	}

	public boolean isLast() {
		return isLast;
	}

	public void setLast(boolean isLast) {
		this.isLast = isLast;
	}
}

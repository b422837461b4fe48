package com.calvodex.ads.fw.common.exception;

public interface ADSErrorInterface {

	/**
	 * An error's identifier; the framework adapter appends it to help links.
	 */
	public String getCode();

	/**
	 * The HTTP status sent with the error.
	 */
	public int getStatus();

	/**
	 * The resource-bundle key of the error's title.
	 */
	public String getTitle();
}

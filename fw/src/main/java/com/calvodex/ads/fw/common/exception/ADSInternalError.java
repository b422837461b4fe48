/*
 * Enumerates server-side errors, each carrying only a title key; getStatus returns 500 for every
 * constant, and the code is the constant's own name.
 */
package com.calvodex.ads.fw.common.exception;

/**
 * Errors of the server itself; all are sent with status 500.
 */
public enum ADSInternalError implements ADSErrorInterface {
	INTERNAL_ERROR("ads.restapi.error.internal_error"),
	CLASS_NOT_FOUND("ads.restapi.error.class_not_found"),
	UNSUPPORTED_DATA_TYPE_CONVERSION("ads.restapi.error.unsupported_data_type_conversion");

	private final String title;

	ADSInternalError(String title) {
		this.title = title;
	}

	public String getCode() {
		return name();
	}

	public int getStatus() {
		return 500;
	}

	public String getTitle() {
		return title;
	}
}

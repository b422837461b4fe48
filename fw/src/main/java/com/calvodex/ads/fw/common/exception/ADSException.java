/*
 * An unchecked exception that pairs an error with an optional detail key; the message is the
 * error's code, so an exception for BAD_REQUEST has the message "BAD_REQUEST".
 */
package com.calvodex.ads.fw.common.exception;

/**
 * Carries the error to send and an optional detail, a resource-bundle key.
 */
public class ADSException extends RuntimeException {

	private final ADSErrorInterface errorObj;
	private final String detailMessage;

	public ADSException(ADSErrorInterface errorObj) {
		this(errorObj, (String) null);
	}

	public ADSException(ADSErrorInterface errorObj, String detailMessage) {
		// errorObj must not be null, because its code is read for the message before anything is
		// stored.
		super(errorObj.getCode());
		this.errorObj = errorObj;
		this.detailMessage = detailMessage;
	}

	public ADSException(ADSErrorInterface errorObj, Throwable cause) {
		super(errorObj.getCode(), cause);
		this.errorObj = errorObj;
		this.detailMessage = null;
	}

	/**
	 * A plain message and cause always map to INTERNAL_ERROR, so they are sent with status 500.
	 */
	public ADSException(String message, Throwable cause) {
		super(message, cause);
		this.errorObj = ADSInternalError.INTERNAL_ERROR;
		this.detailMessage = null;
	}

	public ADSErrorInterface getErrorObj() {
		return errorObj;
	}

	public String getDetailMessage() {
		return detailMessage;
	}
}

/*
 * Enumerates the errors a request can cause, each with the HTTP status it is sent with and the
 * resource-bundle key of its title; the code is the constant's own name.
 */
package com.calvodex.ads.fw.common.exception;

/**
 * Errors caused by the request.
 */
public enum ADSError implements ADSErrorInterface {
	BAD_REQUEST(400, "ads.restapi.error.bad_request"),
	UNAUTHORIZED(401, "ads.restapi.error.unauthorized"),
	LENGTH_REQUIRED(411, "ads.restapi.error.length_required"),
	UNSUPPORTED_MEDIA_TYPE(415, "ads.restapi.error.unsupported_media_type");

	private final int status;
	private final String title;

	ADSError(int status, String title) {
		this.status = status;
		this.title = title;
	}

	public String getCode() {
		return name();
	}

	public int getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}
}

/*
 * Holds the HTTP status, content type and character encoding of a REST response, with the status
 * starting at 200; each subclass supplies the body text through getContent.
 */
package com.calvodex.ads.fw.common.api.rest.response;

/**
 * What a REST handler sends back: status, content type, character encoding and content.
 */
public abstract class APIResponse {

	/**
	 * Stays 200 unless a subclass or caller sets another status.
	 */
	private int status = 200;
	private String contentType;
	private String characterEncoding;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getCharacterEncoding() {
		return characterEncoding;
	}

	public void setCharacterEncoding(String characterEncoding) {
		this.characterEncoding = characterEncoding;
	}

	public abstract String getContent();

}

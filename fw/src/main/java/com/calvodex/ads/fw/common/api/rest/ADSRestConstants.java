package com.calvodex.ads.fw.common.api.rest;

public class ADSRestConstants {

	/**
	 * Media types a request body may be declared with.
	 */
	public enum ContentType {
		/**
		 * The value is matched against the request's Content-Type header as a substring.
		 */
		JSON("application/json"),
		PLAIN_TEXT("text/plain");

		private final String value;

		ContentType(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}
}

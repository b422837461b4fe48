/*
 * Converts text to and from URL-safe Base64 over UTF-8 bytes, passing null through; decodeString
 * throws IllegalArgumentException on input that is not valid Base64.
 */
package com.calvodex.ads.fw.common.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class StringUtil {

	/**
	 * URL-safe Base64 of the UTF-8 text; null stays null.
	 */
	public static String encodeString(String value) {
		return (value == null) ? null : Base64.getUrlEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8));
	}

	public static String decodeString(String value) {
		return (value == null) ? null : new String(Base64.getUrlDecoder().decode(value), StandardCharsets.UTF_8);
	}
}

package com.calvodex.ads.fw.common.api.rest;

import com.calvodex.ads.fw.common.exception.ADSError;
import com.calvodex.ads.fw.common.exception.ADSException;
import com.calvodex.ads.fw.common.exception.ADSInternalError;

import java.io.IOException;
import java.util.HashMap;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RestUtil {

	/**
	 * Maps each resource name of the path info to the segment after it, so "/users/42/groups/7"
	 * gives users=42 and groups=7. A trailing name without a value maps to null.
	 */
	public static HashMap<String, String> getPathResourceLocators(HttpServletRequest request) {
		HashMap<String, String> resourceLocators = new HashMap<String, String>();
		String pathInfo = request.getPathInfo();
		if (pathInfo == null) {
			return resourceLocators;
		}
		// Leading slashes are stripped so the first segment is a name. A repeated name keeps its
		// last value, so "/a/1/a/2" gives a=2.
		String[] segments = pathInfo.replaceAll("^/+", "").split("/");
		for (int i = 0; i < segments.length; i += 2) {
			resourceLocators.put(segments[i], (i + 1 < segments.length) ? segments[i + 1] : null);
		}
		return resourceLocators;
	}

	/**
	 * The body as a JSONArray when it starts with "[", else as a JSONObject; malformed JSON is a
	 * bad request.
	 */
	public static Object getRequestBodyAsJSON(HttpServletRequest request) {
		// Trimming lets a body with leading whitespace still be recognised as an array.
		String body = getRequestBodyAsString(request).trim();
		try {
			return body.startsWith("[") ? new JSONArray(body) : new JSONObject(body);
		} catch (JSONException e) {
			throw new ADSException(ADSError.BAD_REQUEST, e);
		}
	}

	public static String getRequestBodyAsString(HttpServletRequest request) {
		try {
			// Lines are rejoined with "\n", so CRLF endings become LF and a final line break is
			// dropped.
			return request.getReader().lines().collect(Collectors.joining("\n"));
		} catch (IOException e) {
			throw new ADSException(ADSInternalError.INTERNAL_ERROR, e);
		}
	}
}

package com.calvodex.ads.fw.common.api.rest.response;

import org.json.JSONObject;

public class APIResponseSuccess<T> extends APIResponse {

	private T data;
	/**
	 * Starts empty so addMetaData needs no null check. "metadata" is left out while it stays
	 * empty.
	 */
	private JSONObject metaData = new JSONObject();

	public APIResponseSuccess(T data) {
		this(null, data);
	}

	/**
	 * A null status keeps the default 200.
	 */
	public APIResponseSuccess(Integer status, T data) {
		this.data = data;
		if (status != null) {
			setStatus(status);
		}
		setContentType("application/json");
		setCharacterEncoding("UTF-8");
	}

	/**
	 * A repeated key replaces its earlier value.
	 */
	public void addMetaData(String key, Object value) {
		metaData.put(key, value);
	}

	/**
	 * The data under "data", and the metadata under "metadata" when any was added; a null body
	 * gives empty content.
	 */
	@Override
	public String getContent() {
		if (data == null) {
			return "";
		}
		JSONObject content = new JSONObject();
		content.put("data", data);
		if (!metaData.isEmpty()) {
			content.put("metadata", metaData);
		}
		return content.toString();
	}

}

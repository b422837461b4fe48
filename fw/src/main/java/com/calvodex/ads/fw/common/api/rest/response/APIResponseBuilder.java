/*
 * Static factories for the success and error responses that REST handlers return. Success
 * responses wrap a JSONObject or JSONArray in APIResponseSuccess. Error responses build an
 * APIResponseError from an error constant and an optional detail.
 */
package com.calvodex.ads.fw.common.api.rest.response;

import com.calvodex.ads.fw.common.exception.ADSError;
import com.calvodex.ads.fw.common.exception.ADSException;
import com.calvodex.ads.fw.common.exception.ADSInternalError;
import com.calvodex.ads.fw.common.table.bean.ADSPagination;
import com.calvodex.ads.fw.common.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class APIResponseBuilder {
	
	public static APIResponse getInternalServerError(Throwable e) {
		return new APIResponseError(ADSInternalError.INTERNAL_ERROR);
	}
	
	public static APIResponse getErrorResponse(ADSException e) {
		return new APIResponseError(e.getErrorObj(), e.getDetailMessage());
	}
	
	/**
	 * The metadata keys depend on the pagination type. Offset pages report start index, limit and
	 * total. Cursor pages report the limit, the total, whether this is the last page, and the
	 * current and next cursors, encoded with StringUtil.encodeString to pair with the decoding in
	 * the resolver. Any other type adds no metadata.
	 */
	public static APIResponse getTableResponse(JSONArray rows, ADSPagination pageData) {
		APIResponseSuccess<JSONArray> apiResponse = new APIResponseSuccess<JSONArray>(rows);
		
		if (pageData.getType() == ADSPagination.PaginationType.OFFSET) {
			apiResponse.addMetaData("start_index", pageData.getStartIndex());
			apiResponse.addMetaData("limit", pageData.getLimit());
			apiResponse.addMetaData("total_no_of_objects", pageData.getTotalObjects());
			
		} else if (pageData.getType() == ADSPagination.PaginationType.CURSOR) {
			apiResponse.addMetaData("next_cursor", StringUtil.encodeString(pageData.getNextCursor()));
			apiResponse.addMetaData("limit", pageData.getLimit());
			apiResponse.addMetaData("cursor", StringUtil.encodeString(pageData.getCursor()));
			apiResponse.addMetaData("is_last", pageData.isLast());
			apiResponse.addMetaData("total_no_of_objects", pageData.getTotalObjects());
		}
		
		return apiResponse;
	}
	
	public static APIResponse getResourceResponse(JSONObject resource) {
		return new APIResponseSuccess<JSONObject>(resource);
	}
	
	/**
	 * Status 204 with a null body.
	 */
	public static APIResponse getEmptyResponse() {
		return new APIResponseSuccess<Object>(Integer.valueOf(204), null);
	}

	/**
	 * Same body as an update response, but with status 201.
	 */
	public static APIResponse getResourceCreationResponse(JSONObject resource) {
		APIResponse apiResponse = new APIResponseSuccess<JSONObject>(resource);
		apiResponse.setStatus(201);
		return apiResponse;
	}
	
	public static APIResponse getResourceUpdateResponse(JSONObject resource) {
		return new APIResponseSuccess<JSONObject>(resource);
	}
	
	public static APIResponse getBadRequestError(Object details) {
		return new APIResponseError(ADSError.BAD_REQUEST, details);
	}
	
	/**
	 * The detail is a resource-bundle key that APIResponseError looks up.
	 */
	public static APIResponse getInvalidAuthTokenError() {
		return new APIResponseError(ADSError.UNAUTHORIZED, "ads.common.error.invalid_authtoken");
	}
	
}

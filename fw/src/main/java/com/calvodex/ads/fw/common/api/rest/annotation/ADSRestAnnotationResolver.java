/*
 * Turns annotated handler parameters into values taken from the servlet request. getParameterValue
 * checks the annotation type and hands off to one private reader per kind (query, path, body,
 * header, cookie, pagination, sort). Most readers convert the raw string with ConvertUtils into
 * the parameter's declared type. Annotations it does not recognise go to the resolver supplied by
 * ObjectFactory's REST adapter, and one shared instance is created lazily through getInstance.
 */
package com.calvodex.ads.fw.common.api.rest.annotation;

import com.calvodex.ads.fw.common.api.rest.ADSRestConstants;
import com.calvodex.ads.fw.common.api.rest.RestUtil;
import com.calvodex.ads.fw.common.exception.ADSError;
import com.calvodex.ads.fw.common.exception.ADSException;
import com.calvodex.ads.fw.common.exception.ADSInternalError;
import com.calvodex.ads.fw.common.table.bean.ADSPagination;
import com.calvodex.ads.fw.common.table.bean.ADSSortObjectList;
import com.calvodex.ads.fw.common.util.ConvertUtils;
import com.calvodex.ads.fw.common.util.ObjectFactory;
import com.calvodex.ads.fw.common.util.StringUtil;

import java.lang.annotation.Annotation;
import java.util.HashMap;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

public class ADSRestAnnotationResolver implements RestAnnotationResolver {

	public static volatile ADSRestAnnotationResolver instance = null;

	/**
	 * Synchronized so that two first calls at the same moment cannot both build an instance.
	 */
	public static synchronized ADSRestAnnotationResolver getInstance() {
		if (instance == null) {
			instance = new ADSRestAnnotationResolver();
		}
		return instance;
	}

	@Override
	public Object getParameterValue(HttpServletRequest request, Annotation annotation, Class<?> paramDataType) {
		Object parameter;
		// Checks run in order and the first matching type wins. HttpRequest yields the raw request
		// itself, not a converted value.
		if (annotation instanceof HttpRequest) {
			parameter = request;

		} else if (annotation instanceof QueryParam) {
			parameter = getQueryParam(request, (QueryParam) annotation, paramDataType);

		} else if (annotation instanceof PathParam) {
			parameter = getPathParam(request, (PathParam) annotation, paramDataType);

		} else if (annotation instanceof RequestBody) {
			parameter = getRequestBody(request, (RequestBody) annotation, paramDataType);

		} else if (annotation instanceof RequestHeader) {
			parameter = getRequestHeader(request, (RequestHeader) annotation, paramDataType);

		} else if (annotation instanceof RequestCookie) {
			parameter = getCookie(request, (RequestCookie) annotation, paramDataType);

		} else if (annotation instanceof Pagination) {
			parameter = getPagination(request, (Pagination) annotation, paramDataType);

		} else if (annotation instanceof Sort) {
			parameter = getSortObject(request, (Sort) annotation, paramDataType);

		} else {
			// Unknown annotations go to the product resolver; a null resolver is reported as
			// CLASS_NOT_FOUND. An ADSException passes through unchanged so its error code
			// survives, and any other failure is wrapped as INTERNAL_ERROR.
			try {
				RestAnnotationResolver productResolver = ObjectFactory.getInstance().getRestAPIAdapterImpl()
						.getRestAnnotationResolver();
				if (productResolver == null) {
					throw new ADSException(ADSInternalError.CLASS_NOT_FOUND, "Annotation Not impletmented");
				}
				return productResolver.getParameterValue(request, annotation, paramDataType);

			} catch (ADSException e) {
				throw e;

			} catch (Exception e) {
				throw new ADSException(ADSInternalError.INTERNAL_ERROR, e);
			}
		}

		return parameter;
	}

	private Object getQueryParam(HttpServletRequest request, QueryParam queryParam, Class<?> returnDataType) {
		return ConvertUtils.stringToDataType(request.getParameter(queryParam.value()), returnDataType);
	}

	private Object getPathParam(HttpServletRequest request, PathParam pathParam, Class<?> returnDataType) {
		// Values come from RestUtil's map of resource locators, keyed by the annotation's name. A
		// name missing from the map gives null before conversion.
		HashMap<String, String> pathResourceLocators = RestUtil.getPathResourceLocators(request);
		return ConvertUtils.stringToDataType(pathResourceLocators.get(pathParam.value()), returnDataType);
	}

	private static Object getRequestBody(HttpServletRequest request, RequestBody requestBody, Class<?> returnDataType) {
		ADSRestConstants.ContentType contentType = requestBody.contentType();
		String requestContentType = request.getContentType();
		// The request Content-Type only has to contain the annotation's media type, so a header
		// with parameters after the type still passes. A missing header fails with
		// UNSUPPORTED_MEDIA_TYPE.
		if ((requestContentType == null) || !requestContentType.contains(contentType.getValue())) {
			throw new ADSException(ADSError.UNSUPPORTED_MEDIA_TYPE);
		}

		Object bodyJSON;

		// Without a Content-Length header the call fails with LENGTH_REQUIRED before any body is
		// read.
		String contentLength = request.getHeader("Content-Length");
		if (contentLength == null)
			throw new ADSException(ADSError.LENGTH_REQUIRED);

		switch (contentType) {
			case JSON :
				bodyJSON = RestUtil.getRequestBodyAsJSON(request);
				return ConvertUtils.jsonToBean(bodyJSON, returnDataType);

			case PLAIN_TEXT :
				String bodyString = RestUtil.getRequestBodyAsString(request);
				return ConvertUtils.stringToDataType(bodyString, returnDataType);
			
			default :
				throw new ADSException(ADSError.UNSUPPORTED_MEDIA_TYPE);
		}

		
	}

	private Object getRequestHeader(HttpServletRequest request, RequestHeader reqHeader, Class<?> returnDataType) {
		return ConvertUtils.stringToDataType(request.getHeader(reqHeader.value()), returnDataType);
	}

	/**
	 * Returns the first cookie whose name matches exactly, as the Cookie object itself rather than
	 * a converted value. No match gives null.
	 */
	private Object getCookie(HttpServletRequest request, RequestCookie cookie, Class<?> returnDataType) {
		Cookie[] reqCookies = request.getCookies();
		// the servlet API returns null when the request carries no cookies
		if (reqCookies == null) {
			return null;
		}
		String cookieName = cookie.name();
		for (Cookie reqCookie : reqCookies) {
			if (cookieName.equals(reqCookie.getName())) {
				return reqCookie;
			}
		}
		return null;
	}

	private Object getPagination(HttpServletRequest request, Pagination annotation, Class<?> paramDataType) {

		if (!ADSPagination.class.equals(paramDataType)) {
			throw new ADSException(ADSInternalError.UNSUPPORTED_DATA_TYPE_CONVERSION);
		}

		// Both the offset (from) and the decoded cursor are read whatever the pagination type, but
		// only one of them is used.
		Integer offset = ConvertUtils.getInteger(request.getParameter("from"));
        String cursor = StringUtil.decodeString(request.getParameter("cursor"));
		Integer limit = ConvertUtils.getInteger(request.getParameter("limit"));

		Integer maxLimit = annotation.maxLimit();
		Integer defaultLimit = annotation.defaultLimit();

		// if defaultLimit is not set, the default limit will be maximum limit
		defaultLimit = (defaultLimit == -1) ? maxLimit : defaultLimit;

		// A limit that is absent or outside 1..maxLimit falls back to the default. With the
		// annotation defaults (200 and -1), limit=50 stays 50, while limit=0 or limit=500 becomes
		// 200.
		limit = ((limit != null) && (limit <= maxLimit) && (limit >= 1)) ? limit : defaultLimit;

		ADSPagination pagination;
		ADSPagination.PaginationType paginationType = annotation.value();
		// CURSOR builds a cursor page. Every other type builds an offset page whose start is at
		// least 1, so from=0 or a missing from becomes 1.
		switch (paginationType) {
			case CURSOR :
				pagination = new ADSPagination(cursor, limit.intValue());
				break;
			
			default :
				offset = ((offset != null) && (offset >= 1)) ? offset.intValue() : 1;
				pagination = new ADSPagination(offset.intValue(), limit.intValue());
				break;
		}

		return pagination;
	}

	private Object getSortObject(HttpServletRequest request, Sort annotation, Class<?> paramDataType) {
		if (!ADSSortObjectList.class.equals(paramDataType)) {
			throw new ADSException(ADSInternalError.UNSUPPORTED_DATA_TYPE_CONVERSION);
		}

		ADSSortObjectList sortList = new ADSSortObjectList();
		String sortString = request.getParameter("sort");

		if (sortString == null) {
			return sortList;
		}

		// Each comma-separated field is ascending unless it starts with a minus, so
		// sort=name,-date gives name ascending, then date descending. A bare minus or an empty
		// field (sort=, or a,,b) fails with BAD_REQUEST. A missing sort parameter gives an empty
		// list.
		String sortFields[] = sortString.split(",");
		for (String sortField : sortFields) {
			Boolean isAsc = true;
			if (sortField.length() > 0 && sortField.charAt(0) == '-') {
				sortField = sortField.substring(1);
				isAsc = false;
			}

			if (sortField == null || sortField.length() == 0) {
				throw new ADSException(ADSError.BAD_REQUEST, "ads.restapi.error.invalid_sort_field");
			}
			sortList.add(sortField, isAsc);
		}
		return sortList;
	}

}

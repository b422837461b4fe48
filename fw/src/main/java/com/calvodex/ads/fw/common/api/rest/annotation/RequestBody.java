package com.calvodex.ads.fw.common.api.rest.annotation;

import com.calvodex.ads.fw.common.api.rest.ADSRestConstants;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *  Use this on Controller's method parameter for Request Body.
 *  @param contentType
 *            methods to support media types
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface RequestBody {
	/**
	 * The request's Content-Type must contain this type's value, and Content-Length must be
	 * present, or the request is rejected.
	 */
	ADSRestConstants.ContentType contentType();
}

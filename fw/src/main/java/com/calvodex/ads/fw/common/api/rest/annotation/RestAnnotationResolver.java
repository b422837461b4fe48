/*
 * Contract for turning one annotated handler parameter into its value from a request.
 */
package com.calvodex.ads.fw.common.api.rest.annotation;

import java.lang.annotation.Annotation;

import javax.servlet.http.HttpServletRequest;

public interface RestAnnotationResolver {
	public Object getParameterValue(HttpServletRequest request, Annotation annotation, Class<?> dataType);
}

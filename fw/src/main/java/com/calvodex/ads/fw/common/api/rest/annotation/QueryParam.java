package com.calvodex.ads.fw.common.api.rest.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *  Use this on Controller's method parameter for fetching the query parameter value for this parameter.
 *  
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface QueryParam {
    /**
     * Name of the query parameter whose value is converted to the parameter's type.
     */
    String value();
}

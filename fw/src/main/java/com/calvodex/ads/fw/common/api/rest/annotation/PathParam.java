package com.calvodex.ads.fw.common.api.rest.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *  Use this on Controller's method parameter for fetching the Resource Locator's value for this parameter.
 *  
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface PathParam {
    /**
     * Name of the resource locator in the request path whose value fills this parameter.
     */
    String value();
}

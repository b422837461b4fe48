package com.calvodex.ads.fw.common.api.rest.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *  Use this on Controller's method parameter for Request Cookie.
 *  
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface RequestCookie {
    /**
     * Name of the cookie to find. The parameter receives the whole Cookie, or null if it is
     * absent.
     */
    String name();
}

package com.calvodex.ads.fw.common.api.rest.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *  Use this on a handler method parameter to access the HTTP servlet request object in it.
 *  @deprecated Use any one of other annotations.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
@Deprecated
public @interface HttpRequest {
   
}

/*
 * Marks a handler parameter to receive an ADSPagination built from the from, cursor and limit
 * query parameters.
 */
package com.calvodex.ads.fw.common.api.rest.annotation;

import com.calvodex.ads.fw.common.table.bean.ADSPagination;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *  Use this on Controller's method parameter for Pagination Object
 *  
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Pagination {
	ADSPagination.PaginationType value() default ADSPagination.PaginationType.OFFSET;
	
    int maxLimit() default 200;
    
    /**
     * The value -1 means no default of its own, so the resolver uses maxLimit instead.
     */
    int defaultLimit() default -1; 
}

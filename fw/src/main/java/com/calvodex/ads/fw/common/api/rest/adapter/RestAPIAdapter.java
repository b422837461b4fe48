package com.calvodex.ads.fw.common.api.rest.adapter;

import com.calvodex.ads.fw.common.api.rest.annotation.RestAnnotationResolver;
import com.calvodex.ads.fw.common.exception.ADSErrorInterface;

import java.net.URL;

/**
 * What a product adds to the framework's REST API; ObjectFactory creates the implementation that
 * the framework settings name.
 */
public interface RestAPIAdapter {

	/**
	 * The product's resolver for its own annotations, or null when it has none.
	 */
	public RestAnnotationResolver getRestAnnotationResolver();

	/**
	 * The URL of the error's help page, or null when there is none.
	 */
	public URL getHelpLink(ADSErrorInterface error) throws Exception;
}

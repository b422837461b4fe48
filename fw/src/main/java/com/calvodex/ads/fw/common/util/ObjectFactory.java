/*
 * Lazily creates, through its no-argument constructor, the RestAPIAdapter class named by the
 * rest.api.adapter.class setting, and caches it in the singleton.
 */
package com.calvodex.ads.fw.common.util;

import com.calvodex.ads.fw.common.api.rest.adapter.RestAPIAdapter;

/**
 * Creates the implementations that the framework settings name.
 */
public class ObjectFactory {

	private static volatile ObjectFactory instance = null;

	private RestAPIAdapter restAPIAdapter;

	private ObjectFactory() {
	}

	public static synchronized ObjectFactory getInstance() {
		if (instance == null) {
			instance = new ObjectFactory();
		}
		return instance;
	}

	public synchronized RestAPIAdapter getRestAPIAdapterImpl() throws ReflectiveOperationException {
		if (restAPIAdapter == null) {
			String className = CommonUtil.getFrameworkSetting("rest.api.adapter.class");
			// An unknown class name throws ClassNotFoundException; any failure leaves
			// restAPIAdapter null, so a later call tries again.
			restAPIAdapter = (RestAPIAdapter) Class.forName(className).getDeclaredConstructor().newInstance();
		}
		return restAPIAdapter;
	}
}

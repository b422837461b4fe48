/*
 * Shares one Persistence instance and the framework settings. The settings are loaded from
 * ads-framework.properties on the classpath on first use and cached for later calls.
 */
package com.calvodex.ads.fw.common.util;

import com.adventnet.persistence.Persistence;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

public class CommonUtil {

	private static final String FRAMEWORK_SETTINGS = "/ads-framework.properties";
	private static final Persistence PERSISTENCE = new Persistence();
	private static Properties frameworkSettings;

	public static Persistence getPersistence() {
		return PERSISTENCE;
	}

	/**
	 * A value of the framework settings file that ships with the framework, or null.
	 */
	public static synchronized String getFrameworkSetting(String name) {
		// The lazy load runs under the class lock, so concurrent first calls read the file only
		// once.
		if (frameworkSettings == null) {
			Properties settings = new Properties();
			try (InputStream in = CommonUtil.class.getResourceAsStream(FRAMEWORK_SETTINGS)) {
				settings.load(in);
			} catch (IOException e) {
				// A read failure surfaces as an unchecked exception and leaves frameworkSettings
				// null, so the next call tries the load again.
				throw new UncheckedIOException(e);
			}
			frameworkSettings = settings;
		}
		return frameworkSettings.getProperty(name);
	}
}

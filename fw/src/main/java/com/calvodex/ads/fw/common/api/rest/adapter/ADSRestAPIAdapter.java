package com.calvodex.ads.fw.common.api.rest.adapter;

import com.calvodex.ads.fw.common.api.rest.annotation.RestAnnotationResolver;
import com.calvodex.ads.fw.common.exception.ADSErrorInterface;
import com.calvodex.ads.fw.common.util.CommonUtil;

import java.net.URL;

import org.apache.commons.lang3.StringUtils;

/**
 * The framework's own adapter: no product annotations, and help links under the help base URL of
 * the framework settings.
 */
public class ADSRestAPIAdapter implements RestAPIAdapter {

	@Override
	public RestAnnotationResolver getRestAnnotationResolver() {
		return null;
	}

	@Override
	public URL getHelpLink(ADSErrorInterface error) throws Exception {
		String helpBaseUrl = CommonUtil.getFrameworkSetting("help.base.url");
		if (StringUtils.isEmpty(helpBaseUrl)) {
			return null;
		}
		// The code is appended without a separator, so the configured base must end with one. A
		// malformed result throws MalformedURLException.
		return new URL(helpBaseUrl + error.getCode());
	}
}

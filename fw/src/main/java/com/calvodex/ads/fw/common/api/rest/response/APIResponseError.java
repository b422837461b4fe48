/*
 * Error response whose content is the JSON object {"error": {...}} holding a code, a localized
 * title, and an optional detail and help link. The constructor sets the HTTP status from the error
 * constant, fetches the help link through the REST adapter and loads the resource bundle.
 * getContent rebuilds the JSON on each call.
 */
package com.calvodex.ads.fw.common.api.rest.response;

import com.calvodex.ads.fw.common.exception.ADSErrorInterface;
import com.calvodex.ads.fw.common.exception.ADSException;
import com.calvodex.ads.fw.common.i18n.ADSResourceBundle;
import com.calvodex.ads.fw.common.i18n.I18N;
import com.calvodex.ads.fw.common.util.ObjectFactory;

import java.net.URL;

import org.json.JSONObject;

public class APIResponseError extends APIResponse {

	private ADSErrorInterface error;
	private Object detail;
	private ADSResourceBundle rb;
	private URL helpLink;
	
	public APIResponseError(ADSErrorInterface error) {
		this(error, null);
	}
	
	public APIResponseError(ADSException exception) {
		this(exception.getErrorObj(), exception.getDetailMessage());
	}

	public APIResponseError(ADSErrorInterface error, Object detail) {
		this.error = error;
		this.detail = detail;
	
		setAPIStatus(error);
		
		setContentType("application/json");
		setCharacterEncoding("UTF-8");
		
		try {
			this.rb = I18N.getInstance().getBundle();
		} catch (Exception e) {
			rb = null;
		}
	}

	private void setAPIStatus(ADSErrorInterface error) {
		setStatus(error.getStatus());
		
		try {
			// Any failure fetching the help link aborts construction with an ADSException.
			setHelpLink(ObjectFactory.getInstance().getRestAPIAdapterImpl().getHelpLink(error));
		} catch (Exception e) {
			throw new ADSException("Error in getting help link", e);
		}
		
	}

	private JSONObject getErrorObject() {
		JSONObject errorJSON = new JSONObject();
		
		errorJSON.put("code", error.getCode());
		errorJSON.put("title", rb.getString(error.getTitle()));
		
		// Detail appears only for statuses below 500, and its string form is used as a bundle key.
		// A 404 carrying a detail shows it; a 500 never does.
		if (error.getStatus() < 500 && detail != null) {
			errorJSON.put("detail", rb.getString(detail.toString()));
		}
		
		if (helpLink != null) {
			errorJSON.put("help", helpLink.toString());
		}
		
		return errorJSON;
	}

	public void setHelpLink(URL helpLink) {
		this.helpLink = helpLink;
	}
	
	@Override
	public String getContent() {
		JSONObject content = new JSONObject();
		content.put("error", getErrorObject());
		
		return content.toString();
	}

}

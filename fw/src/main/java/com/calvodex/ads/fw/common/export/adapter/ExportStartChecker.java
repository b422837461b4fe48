package com.calvodex.ads.fw.common.export.adapter;

import org.json.JSONObject;

/**
 * Decides whether an export may start; when it may not, the status code and message say why.
 */
public interface ExportStartChecker
{
	/**
	 * Called first; the status getters describe why it returned false.
	 */
	public boolean canStartExport(JSONObject exportDetails) throws Exception;

	public int getStatusCode() throws Exception;

	public String getstatusMsg();
}

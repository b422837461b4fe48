/*
 * Decides whether a compliance-policy export may start. Scheduled exports pass at once; otherwise
 * the policy's layout is looked up, its localized name is written into the caller's JSON as
 * EXPORT_NAME, and the check passes. If no layout row matches, a status code and message are
 * stored on the instance, and the two getters report them afterward.
 */
package com.calvodex.ads.fw.common.compliance.export.handler;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.calvodex.ads.fw.common.export.adapter.ExportStartChecker;
import com.calvodex.ads.fw.common.i18n.ADSResourceBundle;
import com.calvodex.ads.fw.common.i18n.I18N;
import com.calvodex.ads.fw.common.response.BaseStatusCode;
import com.calvodex.ads.fw.common.util.CommonUtil;

import org.json.JSONObject;

public class ComplianceAnalyzerExportStartChecker implements ExportStartChecker
{
	/**
	 * Starts at 0 and is set only on failure, so it keeps its last value across later calls on the
	 * same instance.
	 */
	int statusCode = 0;
    String statusMessage;
	@Override
	public boolean canStartExport(JSONObject exportDetails) throws Exception
	{
		if(exportDetails.optBoolean("IS_SCHEDULED")) {
			return true;
		}
		ADSResourceBundle resourceBundle = I18N.getInstance().getBundle();  
		// JSONObject.getLong throws if POLICY_ID is missing or not numeric.
		Long policyId = exportDetails.getLong("POLICY_ID");
		SelectQuery selectQuery=new SelectQueryImpl(Table.getTable("ADSLayout"));
        selectQuery.addSelectColumn(Column.getColumn("ADSLayout", "LAYOUT_ID"));
        selectQuery.addSelectColumn(Column.getColumn("ADSLayout", "LAYOUT_NAME"));
        // The inner join drops layouts with no policy, so only the requested policy's layout can
        // come back.
        selectQuery.addJoin(new Join("ADSLayout","CompliancePolicy",new String[]{"LAYOUT_ID"},new String[]{"LAYOUT_ID"},Join.INNER_JOIN));
        selectQuery.addSelectColumn(Column.getColumn("CompliancePolicy", "POLICY_ID"));
        selectQuery.addSelectColumn(Column.getColumn("CompliancePolicy", "LAYOUT_ID"));
        selectQuery.setCriteria(new Criteria(Column.getColumn("CompliancePolicy", "POLICY_ID"), policyId,QueryConstants.EQUAL));                      
        DataObject dataObject = CommonUtil.getPersistence().get(selectQuery);
		if (dataObject.containsTable("ADSLayout")) {
			// LAYOUT_NAME is used as a resource-bundle key, not shown as is.
			String layoutName = resourceBundle.getString((String)dataObject.getFirstValue("ADSLayout", "LAYOUT_NAME"));
			exportDetails.put("EXPORT_NAME",layoutName);
			return true;	
			}
        else {
			// the policy no longer exists
			statusCode = 7427;
			// The message is derived from the code just set, so the two always match.
			statusMessage = BaseStatusCode.getBaseStatusCode(statusCode).getMessage();
			return false;
        }
		
	}

	@Override
	public int getStatusCode() throws Exception
	{
		return statusCode;
	}

	@Override
	public String getstatusMsg()
	{
		return statusMessage;
	}

}

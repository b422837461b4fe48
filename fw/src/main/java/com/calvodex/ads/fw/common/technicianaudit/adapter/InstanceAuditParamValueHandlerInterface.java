package com.calvodex.ads.fw.common.technicianaudit.adapter;

import org.json.JSONObject;

/**
 * <p>To be used when user needs to update the old value and new value to the audit. For ex, in the case of server
 * operation, reject access user Audit. the old value should be the details about the computer in the rejected user to
 * access to be audited.</p>
 */
public interface InstanceAuditParamValueHandlerInterface
{

  /**
   * <p>Audited data that has to be displayed as old value.</p>
   *
   * @param instance instance object which holds the information for its old property
   * @return Audited data
   * @throws Exception if any error occurs while getting the old data
   */
  public Object getOldValues(Object instance) throws Exception;

  /**
   * <p>Audited data that has to be displayed as new value.</p>
   *
   * @param instance instance object which holds the information for its new property
   * @return Audited data
   * @throws Exception if any error occurs while getting the new data
   */
  public Object getNewValues(Object instance) throws Exception;

  /**
   * <p>
   *   Load the instance data if needed.
   * </p>
   *
   * @param reqParams request parameters which also contains the instance property
   * @throws Exception if any error occurs while loading the instance
   */
  public void loadInstanceData(JSONObject reqParams) throws Exception;
}

/*
 * Checks when a compliance export may start. The rows stored first give policy 300 a layout whose
 * name yields the export name, and no policy 301 exists. canStartExport fills EXPORT_NAME into the
 * details it is given and sets the checker's status code and message. A scheduled request is
 * allowed even for the unknown policy.
 */
package com.calvodex.ads.fw.common.compliance.export.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;

import org.json.JSONObject;
import org.junit.Test;

public class ComplianceAnalyzerExportStartCheckerTest
{
  @Test
  public void startsOnlyExportsOfExistingPolicies() throws Exception
  {
    WritableDataObject rows = new WritableDataObject();
    Row layout = new Row("ADSLayout");
    layout.set("LAYOUT_ID", 100L);
    layout.set("LAYOUT_NAME", "ads.compliance.layout.password_policy");
    rows.addRow(layout);
    Row policy = new Row("CompliancePolicy");
    policy.set("POLICY_ID", 300L);
    policy.set("LAYOUT_ID", 100L);
    rows.addRow(policy);
    // A second layout that no policy points to; no CompliancePolicy row with id 301 exists
    // anywhere.
    Row layoutWithoutPolicy = new Row("ADSLayout");
    layoutWithoutPolicy.set("LAYOUT_ID", 101L);
    rows.addRow(layoutWithoutPolicy);
    DataAccess.add(rows);

    ComplianceAnalyzerExportStartChecker checker = new ComplianceAnalyzerExportStartChecker();
    JSONObject exportDetails = new JSONObject().put("POLICY_ID", 300L);
    assertTrue(checker.canStartExport(exportDetails));
    // canStartExport writes the display name into the passed JSON object, so callers read it back
    // from their own details.
    assertEquals("Password Policy Compliance", exportDetails.getString("EXPORT_NAME"));
    assertEquals(0, checker.getStatusCode());

    assertFalse(checker.canStartExport(new JSONObject().put("POLICY_ID", 301L)));
    // A refused start leaves 7427 and the message key, not a translated text; a successful start
    // leaves 0.
    assertEquals(7427, checker.getStatusCode());
    assertEquals("ads.status.invalid_input", checker.getstatusMsg());

    // With IS_SCHEDULED true the same missing policy 301 is not refused.
    assertTrue(checker.canStartExport(new JSONObject().put("IS_SCHEDULED", true).put("POLICY_ID", 301L)));
  }
}

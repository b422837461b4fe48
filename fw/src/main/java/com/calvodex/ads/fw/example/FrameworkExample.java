/*
 * Runs three demonstrations in order. First it stores a layout row and a compliance policy row
 * linked by layout id 1, then asks the export checker about policy 10, which has a row, and policy
 * 11, which gets no row here. Next it builds a table response and a bad-request error response and
 * prints their status and content. Last it describes a Runnable class in a template, generates it,
 * creates an instance and runs it.
 */
package com.calvodex.ads.fw.example;

import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;
import com.calvodex.ads.fw.common.api.rest.response.APIResponse;
import com.calvodex.ads.fw.common.api.rest.response.APIResponseBuilder;
import com.calvodex.ads.fw.common.compliance.export.handler.ComplianceAnalyzerExportStartChecker;
import com.calvodex.ads.fw.common.table.bean.ADSPagination;
import com.calvodex.ads.fw.common.util.ClassGenerator;
import com.calvodex.ads.fw.common.util.ClassTemplate;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The README's example of the framework library: the compliance export check, REST responses and
 * class generation.
 */
public class FrameworkExample
{
  public static void main(String[] args) throws Exception
  {
    WritableDataObject rows = new WritableDataObject();
    Row layout = new Row("ADSLayout");
    layout.set("LAYOUT_ID", 1L);
    layout.set("LAYOUT_NAME", "ads.compliance.layout.password_policy");
    rows.addRow(layout);
    Row policy = new Row("CompliancePolicy");
    policy.set("POLICY_ID", 10L);
    policy.set("LAYOUT_ID", 1L);
    rows.addRow(policy);
    // Both rows are added in one call, the policy pointing at the layout through LAYOUT_ID 1.
    DataAccess.add(rows);

    ComplianceAnalyzerExportStartChecker checker = new ComplianceAnalyzerExportStartChecker();
    JSONObject exportDetails = new JSONObject().put("POLICY_ID", 10L);
    // The concatenation is evaluated left to right, so exportDetails is printed after
    // canStartExport and shows anything the check put into it.
    System.out.println("Export of policy 10 may start: " + checker.canStartExport(exportDetails) + " " + exportDetails);
    boolean canStart = checker.canStartExport(new JSONObject().put("POLICY_ID", 11L));
    // The status code and message are read after the check on policy 11, so they describe that
    // check's outcome.
    System.out.println("Export of policy 11 may start: " + canStart + ", status " + checker.getStatusCode() + " " + checker.getstatusMsg());

    // A cursor page of limit 2, with its next cursor and a total of 42 filled in as a handler
    // would set them after its query.
    ADSPagination page = new ADSPagination("user-20", 2);
    page.setNextCursor("user-22");
    page.setTotalObjects(42);
    APIResponse table = APIResponseBuilder.getTableResponse(new JSONArray().put("alice").put("bob"), page);
    System.out.println("Table response " + table.getStatus() + ": " + table.getContent());
    APIResponse error = APIResponseBuilder.getBadRequestError("ads.restapi.error.invalid_sort_field");
    System.out.println("Error response " + error.getStatus() + ": " + error.getContent());

    ClassTemplate template = new ClassTemplate();
    template.setClassName("com.calvodex.ads.fw.example.Greeter");
    template.setSuperClasses(new ArrayList<Class>(Arrays.asList(Runnable.class)));
    template.setFields(new ArrayList<String>(Arrays.asList("private String greeting = \"Hello from a generated class\";")));
    template.setMethods(new ArrayList<String>(Arrays.asList("public void run() { System.out.println(greeting); }")));
    // The template leaves constructors, imports and the static block unset, so the class is
    // created through its no-argument constructor and cast to Runnable, the type listed in
    // superClasses.
    Class generated = ClassGenerator.getInstance().generateClass(template);
    ((Runnable) generated.getDeclaredConstructor().newInstance()).run();
  }
}

/*
 * Checks the JSON envelopes that APIResponseBuilder produces. Data goes under "data" and page
 * details under "metadata". Errors carry a title, and carry a detail only when the status is below
 * 500. The status code of each response is checked alongside its parsed content.
 */
package com.calvodex.ads.fw.common.api.rest.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.calvodex.ads.fw.common.exception.ADSError;
import com.calvodex.ads.fw.common.exception.ADSException;
import com.calvodex.ads.fw.common.table.bean.ADSPagination;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class APIResponseBuilderTest {

	@Test
	public void tableResponsesCarryPageMetadata() {
		// An offset page: the first constructor argument comes back unchanged as start_index, and
		// the total set next comes back as total_no_of_objects.
		ADSPagination offsetPage = new ADSPagination(21, 20);
		offsetPage.setTotalObjects(45);
		APIResponse response = APIResponseBuilder.getTableResponse(new JSONArray().put("a"), offsetPage);
		JSONObject content = new JSONObject(response.getContent());
		assertEquals(200, response.getStatus());
		assertEquals("a", content.getJSONArray("data").get(0));
		assertEquals(21, content.getJSONObject("metadata").getInt("start_index"));
		assertEquals(45, content.getJSONObject("metadata").getInt("total_no_of_objects"));

		// A cursor page: neither the cursor nor the next cursor is sent as the raw string given
		// here, so the expected values are fixed transformed strings.
		ADSPagination cursorPage = new ADSPagination("user-20", 2);
		cursorPage.setNextCursor("user-22");
		JSONObject metadata = new JSONObject(APIResponseBuilder.getTableResponse(new JSONArray(), cursorPage).getContent())
				.getJSONObject("metadata");
		assertEquals("dXNlci0yMA==", metadata.getString("cursor"));
		assertEquals("dXNlci0yMg==", metadata.getString("next_cursor"));
		// A next cursor was set on this page, so the metadata must not mark it as the last one.
		assertFalse(metadata.getBoolean("is_last"));
	}

	@Test
	public void resourceResponsesHaveTheirStatus() {
		JSONObject resource = new JSONObject().put("id", 1);
		APIResponse created = APIResponseBuilder.getResourceCreationResponse(resource);
		assertEquals(201, created.getStatus());
		assertEquals(1, new JSONObject(created.getContent()).getJSONObject("data").getInt("id"));
		// A single created resource has no page, so the body holds "data" with no "metadata" key
		// at all.
		assertFalse(new JSONObject(created.getContent()).has("metadata"));

		APIResponse empty = APIResponseBuilder.getEmptyResponse();
		assertEquals(204, empty.getStatus());
		// 204 responses have an empty string body, not an empty JSON object, so they cannot be
		// parsed as JSON.
		assertEquals("", empty.getContent());
	}

	@Test
	public void errorDetailIsSentBelow500Only() {
		APIResponse unauthorized = APIResponseBuilder.getInvalidAuthTokenError();
		JSONObject error = new JSONObject(unauthorized.getContent()).getJSONObject("error");
		assertEquals(401, unauthorized.getStatus());
		assertEquals("Unauthorized", error.getString("title"));
		assertEquals("The authtoken is invalid.", error.getString("detail"));

		APIResponse badRequest = APIResponseBuilder.getErrorResponse(new ADSException(ADSError.BAD_REQUEST, "not.a.key"));
		// For a status below 500, the exception's message goes out as the detail exactly as given,
		// even when it looks like a message key.
		assertEquals("not.a.key", new JSONObject(badRequest.getContent()).getJSONObject("error").getString("detail"));

		APIResponse internal = APIResponseBuilder.getInternalServerError(new IllegalStateException("secret"));
		error = new JSONObject(internal.getContent()).getJSONObject("error");
		assertEquals(500, internal.getStatus());
		assertEquals("Internal Server Error", error.getString("title"));
		// The exception message "secret" must not reach the body: a 500 response carries only the
		// generic title.
		assertFalse(error.has("detail"));
	}
}

/*
 * Exercises ADSRestAnnotationResolver against a request mocked with Mockito. The handler method
 * only carries annotated parameters; resolve takes the first annotation of a parameter by index
 * and asks the resolver for a value of the given type. Each test stubs parameters, headers,
 * cookies, path info or a body, then checks the resolved values or the error in the thrown
 * ADSException.
 */
package com.calvodex.ads.fw.common.api.rest.annotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.calvodex.ads.fw.common.api.rest.ADSRestConstants.ContentType;
import com.calvodex.ads.fw.common.exception.ADSError;
import com.calvodex.ads.fw.common.exception.ADSErrorInterface;
import com.calvodex.ads.fw.common.exception.ADSException;
import com.calvodex.ads.fw.common.exception.ADSInternalError;
import com.calvodex.ads.fw.common.table.bean.ADSPagination;
import com.calvodex.ads.fw.common.table.bean.ADSSortObjectList;

import java.io.BufferedReader;
import java.io.StringReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.json.JSONObject;
import org.junit.Test;

public class ADSRestAnnotationResolverTest {

	/**
	 * Target bean for the JSON body; the body test expects id and name to be filled through these
	 * setters.
	 */
	public static class Group {
		private Long id;
		private String name;

		public void setId(Long id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	/**
	 * Never called; its parameter order fixes the indexes used below: 0 query, 1 path, 2 JSON
	 * body, 3 text body, 4 header, 5 cookie, 6 offset page, 7 cursor page, 8 sort.
	 */
	void handler(@QueryParam("count") Integer count, @PathParam("groups") Long groupId,
			@RequestBody(contentType = ContentType.JSON) Group group, @RequestBody(contentType = ContentType.PLAIN_TEXT) String text,
			@RequestHeader("X-Limit") Long header, @RequestCookie(name = "session") Cookie cookie,
			@Pagination(maxLimit = 50, defaultLimit = 10) ADSPagination offsetPage,
			@Pagination(ADSPagination.PaginationType.CURSOR) ADSPagination cursorPage, @Sort ADSSortObjectList sort) {
	}

	private final HttpServletRequest request = mock(HttpServletRequest.class);

	private Object resolve(int parameter, Class<?> type) throws Exception {
		Method method = getClass().getDeclaredMethod("handler", Integer.class, Long.class, Group.class, String.class, Long.class,
				Cookie.class, ADSPagination.class, ADSPagination.class, ADSSortObjectList.class);
		Annotation annotation = method.getParameterAnnotations()[parameter][0];
		return ADSRestAnnotationResolver.getInstance().getParameterValue(request, annotation, type);
	}

	/**
	 * Passes only when resolving throws an ADSException carrying exactly this error; a normal
	 * return reaches fail, whose AssertionError is not caught here.
	 */
	private void assertError(ADSErrorInterface error, int parameter, Class<?> type) throws Exception {
		try {
			resolve(parameter, type);
			fail("expected " + error);
		} catch (ADSException e) {
			assertEquals(error, e.getErrorObj());
		}
	}

	/**
	 * The stubbed Content-Length is the body's character count, and a fresh reader is returned,
	 * since each reader can be read only once.
	 */
	private void body(String contentType, String body) throws Exception {
		when(request.getContentType()).thenReturn(contentType);
		when(request.getHeader("Content-Length")).thenReturn(String.valueOf(body.length()));
		when(request.getReader()).thenReturn(new BufferedReader(new StringReader(body)));
	}

	@Test
	public void resolvesQueryPathHeaderAndCookie() throws Exception {
		when(request.getParameter("count")).thenReturn("12");
		when(request.getPathInfo()).thenReturn("/users/42/groups/7");
		when(request.getHeader("X-Limit")).thenReturn("99");
		Cookie session = new Cookie("session", "abc");
		when(request.getCookies()).thenReturn(new Cookie[] {new Cookie("other", "x"), session});

		assertEquals(12, resolve(0, Integer.class));
		// The path /users/42/groups/7 pairs groups with 7, so that path parameter resolves to 7 as
		// a Long.
		assertEquals(7L, resolve(1, Long.class));
		assertEquals(99L, resolve(4, Long.class));
		// The cookie is found by name among all the cookies, and the same Cookie object comes
		// back.
		assertSame(session, resolve(5, Cookie.class));

		when(request.getParameter("count")).thenReturn("twelve");
		assertError(ADSError.BAD_REQUEST, 0, Integer.class);
		// Double is a type the conversion does not handle, so this is an internal error rather
		// than a bad request.
		assertError(ADSInternalError.UNSUPPORTED_DATA_TYPE_CONVERSION, 0, Double.class);
	}

	@Test
	public void resolvesBodiesByContentType() throws Exception {
		// The media type still matches with a charset parameter appended, and the JSON object is
		// mapped onto a Group bean.
		body("application/json; charset=UTF-8", "{\"id\": 5, \"name\": \"Admins\"}");
		Group group = (Group) resolve(2, Group.class);
		assertEquals(Long.valueOf(5), group.id);
		assertEquals("Admins", group.name);

		body("application/json", "{\"id\": 5}");
		assertEquals(5, ((JSONObject) resolve(2, JSONObject.class)).getInt("id"));

		body("application/json", "{\"id\": ");
		assertError(ADSError.BAD_REQUEST, 2, JSONObject.class);

		body("text/plain", "hello");
		assertEquals("hello", resolve(3, String.class));
		// A parameter declared as JSON, with a text/plain request, is refused as an unsupported
		// media type.
		assertError(ADSError.UNSUPPORTED_MEDIA_TYPE, 2, JSONObject.class);

		when(request.getHeader("Content-Length")).thenReturn(null);
		assertError(ADSError.LENGTH_REQUIRED, 3, String.class);
	}

	@Test
	public void paginationFallsBackToDefaults() throws Exception {
		// A limit of 51, above maxLimit 50, and a from of 0 fall back to the defaults: start index
		// 1 and defaultLimit 10.
		when(request.getParameter("limit")).thenReturn("51");
		when(request.getParameter("from")).thenReturn("0");
		ADSPagination page = (ADSPagination) resolve(6, ADSPagination.class);
		assertEquals(ADSPagination.PaginationType.OFFSET, page.getType());
		assertEquals(1, page.getStartIndex());
		assertEquals(10, page.getLimit());

		when(request.getParameter("limit")).thenReturn("50");
		when(request.getParameter("from")).thenReturn("21");
		page = (ADSPagination) resolve(6, ADSPagination.class);
		assertEquals(21, page.getStartIndex());
		assertEquals(50, page.getLimit());

		// A non-numeric limit on the cursor page, which declares no limits, is expected to become
		// 200, and the cursor is expected to come back decoded.
		when(request.getParameter("limit")).thenReturn("x");
		when(request.getParameter("cursor")).thenReturn("dXNlci0yMA==");
		page = (ADSPagination) resolve(7, ADSPagination.class);
		assertEquals("user-20", page.getCursor());
		assertEquals(200, page.getLimit());

		// Asking for a pagination value as any type other than ADSPagination is an unsupported
		// conversion.
		assertError(ADSInternalError.UNSUPPORTED_DATA_TYPE_CONVERSION, 6, Object.class);
	}

	@Test
	public void parsesSortFields() throws Exception {
		assertEquals(0, ((ADSSortObjectList) resolve(8, ADSSortObjectList.class)).size());

		// Fields are comma-separated, and a leading minus means descending: name is ascending and
		// age is descending.
		when(request.getParameter("sort")).thenReturn("name,-age");
		ADSSortObjectList sort = (ADSSortObjectList) resolve(8, ADSSortObjectList.class);
		assertEquals("name", sort.get(0).getKey());
		assertEquals(true, sort.get(0).getValue());
		assertEquals("age", sort.get(1).getKey());
		assertEquals(false, sort.get(1).getValue());

		// A bare minus names no field, which is a bad request with the invalid sort field detail.
		when(request.getParameter("sort")).thenReturn("name,-,age");
		try {
			resolve(8, ADSSortObjectList.class);
			fail();
		} catch (ADSException e) {
			assertEquals(ADSError.BAD_REQUEST, e.getErrorObj());
			assertEquals("ads.restapi.error.invalid_sort_field", e.getDetailMessage());
		}
	}

	@Test
	public void unknownAnnotationWithoutProductResolverIsClassNotFound() throws Exception {
		// The test's own @Test annotation is one the resolver has no rule for, and with no product
		// resolver to take it, the result is CLASS_NOT_FOUND.
		Annotation unknown = getClass().getMethod("unknownAnnotationWithoutProductResolverIsClassNotFound").getAnnotation(Test.class);
		try {
			ADSRestAnnotationResolver.getInstance().getParameterValue(request, unknown, String.class);
			fail();
		} catch (ADSException e) {
			assertEquals(ADSInternalError.CLASS_NOT_FOUND, e.getErrorObj());
		}
	}
}

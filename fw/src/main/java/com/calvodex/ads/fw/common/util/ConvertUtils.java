package com.calvodex.ads.fw.common.util;

import com.calvodex.ads.fw.common.exception.ADSError;
import com.calvodex.ads.fw.common.exception.ADSException;
import com.calvodex.ads.fw.common.exception.ADSInternalError;

import java.lang.reflect.Method;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class ConvertUtils {

	/**
	 * Converts request text to the parameter's type; null stays null. Text that does not parse is
	 * a bad request, and a type not handled here an unsupported conversion.
	 */
	public static Object stringToDataType(String value, Class<?> dataType) {
		if (value == null) {
			return null;
		}
		// Trimmed text is used for numbers and booleans only; strings come back with their spaces.
		String text = value.trim();
		try {
			if (dataType == String.class) {
				return value;
			} else if (dataType == Integer.class || dataType == int.class) {
				return Integer.valueOf(text);
			} else if (dataType == Long.class || dataType == long.class) {
				return Long.valueOf(text);
			} else if (dataType == Boolean.class || dataType == boolean.class) {
				// Only "true" or "false" in any case are accepted; Boolean.valueOf alone would
				// turn "yes" into false.
				if (!text.equalsIgnoreCase("true") && !text.equalsIgnoreCase("false")) {
					throw new ADSException(ADSError.BAD_REQUEST);
				}
				return Boolean.valueOf(text);
			}
		} catch (NumberFormatException e) {
			throw new ADSException(ADSError.BAD_REQUEST, e);
		}
		throw new ADSException(ADSInternalError.UNSUPPORTED_DATA_TYPE_CONVERSION);
	}

	/**
	 * Returns the JSON itself when the type takes it; otherwise a new bean of the type whose
	 * setters are called with the values of the JSON object's keys of the same name.
	 */
	public static Object jsonToBean(Object json, Class<?> dataType) {
		// A JSONObject or Object parameter gets the parsed JSON unchanged.
		if (dataType.isInstance(json)) {
			return json;
		}
		if (!(json instanceof JSONObject)) {
			throw new ADSException(ADSInternalError.UNSUPPORTED_DATA_TYPE_CONVERSION);
		}
		JSONObject jsonObject = (JSONObject) json;
		try {
			// The type needs a no-argument constructor; without one this is an unsupported
			// conversion.
			Object bean = dataType.getDeclaredConstructor().newInstance();
			// getMethods lists only public setters, so a bean's setters must be public.
			for (Method method : dataType.getMethods()) {
				// "setId" gives the key "id"; the check below drops methods that are not
				// one-argument setters.
				String key = StringUtils.uncapitalize(StringUtils.removeStart(method.getName(), "set"));
				if (method.getName().startsWith("set") && method.getParameterCount() == 1 && jsonObject.has(key)) {
					// Each value goes through its text form, so {"id": 5} reaches setId(Long) as
					// 5L.
					method.invoke(bean, stringToDataType(String.valueOf(jsonObject.get(key)), method.getParameterTypes()[0]));
				}
			}
			return bean;
		} catch (ReflectiveOperationException e) {
			throw new ADSException(ADSInternalError.UNSUPPORTED_DATA_TYPE_CONVERSION, e);
		}
	}

	/**
	 * The number in the text, or null when it is null or not a number.
	 */
	public static Integer getInteger(String value) {
		try {
			return (value == null) ? null : Integer.valueOf(value.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}
}

package com.dallevel.net.socket;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Fills the fields of a JsonReadable from the JSON keys of the same names.
 */
public class JsonReflector {

	/**
	 * Each non-static field whose name is a key of the object gets that value: primitives, strings
	 * and JSON values directly, other types through readable.readField.
	 */
	public static void fill(JsonReadable readable, JSONObject object) {
		for (Field field : getFields(readable.getClass())) {
			String key = field.getName();
			// An absent key leaves the field as it was. A present JSON null still goes on to be
			// read.
			if (!object.has(key)) {
				continue;
			}
			// Needed for private fields; without it, set throws IllegalAccessException.
			field.setAccessible(true);
			try {
				Class<?> type = field.getType();
				if (isPlain(type)) {
					field.set(readable, readValue(object, key, type));
				} else {
					field.set(readable, readable.readField(key, object));
				}
			} catch (Exception e) {
				// Any read or access failure stops the fill and names the key. Fields set before
				// it keep their new values.
				throw new IllegalArgumentException("Invalid field: " + key, e);
			}
		}
	}

	private static boolean isPlain(Class<?> type) {
		return type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type)
				|| type == Boolean.class || type == JSONObject.class
				|| type == org.json.JSONArray.class;
	}

	/**
	 * Non-static fields of the class and its superclasses, up to BaseResponse.
	 */
	public static List<Field> getFields(Class<?> cls) {
		List<Field> result = new ArrayList<Field>();
		// Stops below BaseResponse, so fields of BaseResponse and its superclasses are never
		// filled.
		for (Class<?> c = cls; c != null && c != BaseResponse.class && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				// Synthetic fields, such as an inner class's reference to its outer instance, are
				// skipped.
				if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
					result.add(field);
				}
			}
		}
		return result;
	}

	/**
	 * The value of key as the given type; a JsonReadable type is built and filled from the
	 * nested object.
	 */
	public static Object readValue(JSONObject object, String key, Class<?> type) throws Exception {
		if (type == int.class || type == Integer.class) {
			return object.getInt(key);
		} else if (type == long.class || type == Long.class) {
			return object.getLong(key);
		} else if (type == boolean.class || type == Boolean.class) {
			return object.getBoolean(key);
		} else if (type == double.class || type == Double.class) {
			return object.getDouble(key);
		} else if (type == float.class || type == Float.class) {
			// Read as double and narrowed to float, so large or very precise values lose
			// precision.
			return (float) object.getDouble(key);
		} else if (type == String.class) {
			// A JSON null gives Java null here instead of going through getString.
			return object.isNull(key) ? null : object.getString(key);
		} else if (JsonReadable.class.isAssignableFrom(type)) {
			// The type needs an accessible no-argument constructor; otherwise newInstance throws.
			JsonReadable value = (JsonReadable) type.newInstance();
			value.parseJson(object.getJSONObject(key));
			return value;
		}
		// Any other type gets the raw value, with JSONObject.NULL for a JSON null.
		return object.get(key);
	}
}

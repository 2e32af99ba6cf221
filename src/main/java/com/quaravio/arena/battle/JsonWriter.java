/*
 * Builds JSON object text by appending "key":value pairs to a buffer, each followed by a comma,
 * after an opening brace. build swaps the last comma for the closing brace and returns the text.
 * String values and array elements are escaped with JSONObject.quote. Nested objects are other
 * JsonWriter instances whose build output is inserted into arrays.
 */
package com.quaravio.arena.battle;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A primitive writer that builds a JSON object as text.
 * 
 */
public final class JsonWriter {

	private StringBuffer data;

	public JsonWriter() {
		this.data = new StringBuffer();
		data.append("{");

	}

	/**
	 * Replaces the trailing comma with the closing brace and returns the text.
	 */
	public final String build() {
		// The buffer always ends with a comma after any write, so the last character is replaced
		// rather than removed.
		this.data.replace(data.length() - 1, data.length(), "}");
		return data.toString();
	}

	public final void writeInt(String key, int value) {
		data.append("\"" + key + "\":" + value);
		data.append(",");

	}

	public final void writeString(String key, String value) {
		// A null value writes nothing, so the key is left out of the output entirely.
		if (value != null) {
			data.append("\"" + key + "\":" + JSONObject.quote(value));
			data.append(",");
		}
	}

	public final void writeStringArray(String key, ArrayList values) {
		data.append("\"" + key + "\":");
		data.append("[");

		for (int i = 0; i < values.size(); i++) {
			// Elements must be Strings or the cast throws ClassCastException.
			data.append(JSONObject.quote((String) values.get(i)));
			if (i < values.size() - 1) {
				data.append(",");
			}
		}

		data.append("]");
		data.append(",");

	}

	public final void writeBoolean(String key, boolean value) {
		String val = value ? "true" : "false";
		data.append("\"" + key + "\":" + val);
		data.append(",");

	}

	public final void writeObjectArray(String key, ArrayList objects) {
		data.append("\"" + key + "\":");
		data.append("[");

		for (int i = 0; i < objects.size(); i++) {
			// Each item is completed with its own build call while it is inserted.
			JsonWriter item = (JsonWriter) objects.get(i);
			data.append(item.build());

			if (i < objects.size() - 1) {
				data.append(",");
			}
		}

		data.append("]");
		data.append(",");

	}

}

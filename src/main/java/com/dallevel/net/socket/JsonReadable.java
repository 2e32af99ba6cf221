package com.dallevel.net.socket;

import org.json.JSONObject;

/**
 * An object filled from a JSON object; readField converts one key's value to the field's type.
 */
public interface JsonReadable {

	void parseJson(JSONObject jo);

	/**
	 * JsonReflector calls this for fields that are not primitives, strings, numbers, Boolean or
	 * JSON values.
	 */
	Object readField(String key, JSONObject data);

}

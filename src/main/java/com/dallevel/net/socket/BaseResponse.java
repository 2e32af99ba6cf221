/*
 * Base for socket responses filled from JSON: parseJson delegates to JsonReflector.fill, and
 * readField reads one key using the value class a subclass registered in registerTypes.
 */
package com.dallevel.net.socket;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BaseResponse implements JsonReadable {

	/**
	 * Rebuilt on every call, so registerTypes runs again for each readField lookup.
	 */
	private Map getTypeMap() {
		Map result = new HashMap();
		registerTypes(result);
		return result;
	}

	// Subclasses put the value class of each readable key here.
	protected void registerTypes(Map kvmap) {

	}

	@Override
	public void parseJson(JSONObject jo) {
		JsonReflector.fill(this, jo);
	}

	@Override
	public Object readField(String key, JSONObject data) {
		Map entry = getTypeMap();
		if (entry != null && entry.containsKey(key)) {
			try {
				return JsonReflector.readValue(data, key, (Class) entry.get(key));
			} catch (Exception e) {
				e.printStackTrace();
				throw new IllegalArgumentException();
			}
		} else {
			throw new IllegalArgumentException("Invalid key: " + key);
		}
	}
}

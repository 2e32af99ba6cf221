/*
 * Holds one announcement parsed from JSON: title, message and an optional link, with its time kept
 * only as display text.
 */
package com.quaravio.model;

import android.content.Context;

import com.quaravio.tools.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Annouce {
	public Annouce(JSONObject obj, long ts, Context cxt) throws JSONException {
		_title = obj.getString("NAME");
		_content = obj.getString("MSG");
		_link = obj.optString("LNK");
		// The text is built from CRT minus the timestamp passed in, not from CRT alone.
		_time = TimeUtils.getTimeStr(obj.getLong("CRT") - ts, cxt);
	}

	public String get_title() {
		return _title;
	}

	public String get_content() {
		return _content;
	}

	public String get_link() {
		return _link;
	}

	public String get_time() {
		return _time;
	}

	private String _title;
	private String _content;
	private String _link;
	private String _time;
}

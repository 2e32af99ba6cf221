/*
 * A single mail holding sender, receiver, type code, raw parameter text with its parsed JSON
 * array, message and timestamp. One constructor takes the values directly and tolerates bad
 * parameter text. The other parses a server JSON object and rejects unknown types.
 */
package com.quaravio.data;

import android.content.Context;
import android.text.TextUtils;

import com.quaravio.model.Model;
import com.quaravio.model.UnknownMailException;
import com.quaravio.tools.TimeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mail {

	private String _from, _to, _params, _msg;

	public Mail(String from, String to, int type, String params, String msg,
			long ts) {
		_from = from;
		_to = to;
		_type = type;
		_params = params;
		// Empty parameter text, or text that fails to parse, leaves _jsonParams null instead of
		// throwing.
		if (!TextUtils.isEmpty(_params)) {
			try {
				_jsonParams = new JSONArray(_params);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		_msg = msg;
		_ts = ts;
	}

	public Mail(JSONObject object) throws JSONException, UnknownMailException {
		// FROM and TO are optional and fall back to empty strings; TYPE, PRM, MSG and DATE are
		// required.
		_from = object.optString("FROM");
		if (object.has("TO"))
			_to = object.getString("TO");
		else
			_to = "";
		_type = object.getInt("TYPE");
		// Accepts only types 1 (TYPE_FIGHT) through 6 (TYPE_HONOR).
		if (_type > TYPE_HONOR || _type < TYPE_FIGHT) {
			throw new UnknownMailException(_type);
		}
		_params = object.getString("PRM");
		// Unlike in the other constructor, bad PRM text throws JSONException here.
		_jsonParams = new JSONArray(_params);
		_msg = object.getString("MSG");
		_ts = object.getLong("DATE");
	}

	private long _ts;

	public static final int TYPE_FIGHT = 1, TYPE_CONTEST = TYPE_FIGHT + 1,
			TYPE_AWARD = TYPE_CONTEST + 1, TYPE_TASK = TYPE_AWARD + 1,
			TYPE_LVUP = TYPE_TASK + 1, TYPE_HONOR = TYPE_LVUP + 1;

	private int _type;

	private JSONArray _jsonParams;

	public String getFrom() {
		return _from;
	}

	public JSONArray getJsonParams() {
		return _jsonParams;
	}

	public String getTo() {
		return _to;
	}

	public int getType() {
		return _type;
	}

	public String getParams() {
		return _params;
	}

	public String toTxtString(Context context) {
		// The time shown is this mail's timestamp minus the Model's current timestamp, formatted
		// by TimeUtils.
		return _msg
				+ "  ["
				+ TimeUtils.getTimeStr(_ts - Model.getInstance().getTimeStamp(), context) + "]";
	}

	public long getTs() {
		return _ts;
	}

	public String getMsg() {
		return _msg;
	}
}

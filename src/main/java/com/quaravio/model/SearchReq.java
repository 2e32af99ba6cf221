/*
 * Looks up an avatar on the social service, by name with action 4 or by key and level with action
 * 3, depending on which constructor ran. A reply containing FRD becomes the model's current actor,
 * and with _refresh it also becomes the only entry of the rival list. A reply without FRD is
 * reported as error -103 through Model.onError.
 */
package com.quaravio.model;

import com.quaravio.data.Avatar;
import com.quaravio.data.ServerException;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchReq extends BaseRequest {

	private String _name;
	private boolean _refresh;
	private boolean _byKey;
	/**
	 * Sent only in key mode; the name constructor leaves it at 0 and unused.
	 */
	private int _lv;

	public SearchReq(String name, boolean refresh) {
		_name = name;
		_refresh = refresh;
		_byKey = false;
	}
	
	public SearchReq(String key, int lv) {
		_name = key;
		_lv = lv;
		_byKey = true;
	}
	
	public SearchReq(String key) {
		// Key lookups default to level 1, which is the form Model.loadActor uses.
		this(key, 1);
	}
	
	@Override
	protected void handleRequest(JSONObject content) throws IOException, JSONException, ServerException {
		if (_byKey) {
			content.put("KEY", _name);
			content.put("LV", _lv);
			_result = super.sendRequest("social", 3, content);
		} else {
			content.put("NAME", _name);
			_result = super.sendRequest("social", 4, content);
		}
	}

	@Override
	protected void processResponse(JSONObject mainRes, Model model) throws JSONException {
		if (mainRes.has("FRD")) {
			Avatar avatar = new Avatar();
			avatar.setData(mainRes.getJSONObject("FRD"));
			model.setActor(avatar);
			if (_refresh) {
				ArrayList<Avatar> list = new ArrayList<Avatar>();
				list.add(avatar);
				model.setRivalList(list);
			}
		} else {
			// The error is set before onError runs so handlers see -103. Because -103 is not 1,
			// Model.onError does not start the re-login retry.
			_error = -103;
			model.onError(getEventType(), this);
		}
	}

	@Override
	protected int getEventType() {
		return 131072;
	}	

}

/*
 * Sends the chosen weapon ids, in list order, to avatar action 5 as a WPN JSON array. The
 * constructor keeps a reference to the list, so changes made before handleRequest runs are
 * included.
 */
package com.quaravio.model;

import com.quaravio.data.ServerException;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetWeaponReq extends AvatarReq {

	private ArrayList<Integer> _weaponList;

	public SetWeaponReq(ArrayList<Integer> weaponList) {
		_weaponList = weaponList;
	}

	@Override
	protected void handleRequest(JSONObject content)
			throws IOException, JSONException, ServerException {
		content.put("WPN", new JSONArray(_weaponList));
		_result = super.sendRequest("avatar", 5, content);
	}

}

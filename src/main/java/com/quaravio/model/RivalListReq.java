/*
 * Asks arena action 0 for _rivalCnt rivals. Each entry of the RVL array becomes a new Avatar
 * filled by setData, in server order, and the list replaces the model's rival list.
 */
package com.quaravio.model;

import com.quaravio.data.Avatar;
import com.quaravio.data.ServerException;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RivalListReq extends BaseRequest {

	private int _rivalCnt;

	public RivalListReq(int cnt) {
		_rivalCnt = cnt;
	}

	@Override
	protected void handleRequest(JSONObject content) throws IOException, JSONException, ServerException {
		content.put("CNT", _rivalCnt);
		_result = super.sendRequest("arena", 0, content);
	}

	@Override
	protected void processResponse(JSONObject main, Model model) throws JSONException {
		// getJSONArray throws JSONException when RVL is absent, so such a reply fails rather than
		// clearing the rival list.
		JSONArray rivals = main.getJSONArray("RVL");
		ArrayList<Avatar> list = new ArrayList<Avatar>();
		int length = rivals.length();
		for (int i = 0; i < length; i ++) {
			Avatar avatar = new Avatar();
			JSONObject rivalData = rivals.getJSONObject(i);
			avatar.setData(rivalData);			
			list.add(avatar);
		}
		model.setRivalList(list);
	}
}

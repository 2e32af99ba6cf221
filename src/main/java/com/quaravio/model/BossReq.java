package com.quaravio.model;

import com.quaravio.data.Avatar;
import com.quaravio.data.ServerException;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request used for fetching the boss avatar with the given key.
 */
public class BossReq extends BaseRequest {
	private String _key;
	
	public BossReq(String key) {
		_key = key;
	}

	/**
	 * The action number 1 on the task path is sent together with the boss key.
	 */
	@Override
	protected void handleRequest(JSONObject content) throws IOException,
			JSONException, ServerException {
		content.put("BOSS", _key);
		_result = sendRequest("task", 1, content);
	}

	/**
	 * Process result to setup the boss for current session.
	 */
	@Override
	protected void processResponse(JSONObject mainRes, Model model) throws JSONException {
		// AVA is required here, and its absence raises a JSONException that is reported as a ROLE
		// error. The result is added to the shared actor queue.
		JSONObject boss = mainRes.getJSONObject("AVA");
		Avatar ava = new Avatar();
		ava.setData(boss);
		model.setActor(ava);
	}

	@Override
	protected int getEventType() {
		return DataEvent.ROLE;
	}

}

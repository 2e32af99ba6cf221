/*
 * Sends an attempt to complete task _key to task action 0. After the shared end-of-request
 * handling, any nonzero error makes Model restore the task that tryCompleteTask hid in advance.
 */
package com.quaravio.model;

import com.quaravio.data.ServerException;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskReq extends AvatarReq {
	
	private String _key;

	public TaskReq(String key) {
		_key = key;
	}

	@Override
	protected void handleRequest(JSONObject content)
			throws IOException, JSONException, ServerException {
		content.put("TSK", _key);
		_result = super.sendRequest("task", 0, content);
	}

	@Override
	protected void onReqEnd() {
		super.onReqEnd();
		if (_error != 0)
			Model.getInstance().restoreTask();
	}
	
}

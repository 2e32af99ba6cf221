/*
 * Submits a task name to the "task" action with code 0. If the request ends with a non-zero error
 * code, onFinished asks ServerRequests to refresh its completed records.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaskSubmitRequest extends BaseRequest {

	private String featureName;

	/**
	 * Handle the request
	 * 
	 * @param taskName
	 */
	TaskSubmitRequest(String taskName) {
		this.featureName = taskName;
	}
	
	@Override
	protected final void fillParams(JSONObject params) throws JSONException, IOException, StatusException {
		params.put("TSK", this.featureName);
		this.response = sendRequest("task", 0, params);
	}
	
	@Override
	protected final void onFinished() {
		super.onFinished();
		
		// Only zero counts as success, so any other code, including negative ones, triggers the
		// refresh.
		if (this.errorCode != 0) {
			// Fail, cancel request
			ServerRequests.getInstance().refreshCompletedRecords();
		}
	}
}

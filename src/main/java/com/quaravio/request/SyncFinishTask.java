/*
 * Completes a resource sync. When the task queued any downloads, the settings in the original
 * response are applied, and event 25 then fires with no payload. A settings parse error is
 * reported through onResponse code 1, but event 25 still fires.
 */
package com.quaravio.request;

import org.json.JSONException;
import org.json.JSONObject;

final class SyncFinishTask implements Runnable {
	
	private final ServerRequests callback;
	private final JSONObject response;
	final ResourceSyncTask task;

	SyncFinishTask(ResourceSyncTask task, ServerRequests callback,
			JSONObject response) {
		this.task = task;
		this.callback = callback;
		this.response = response;
	}
	
	@Override
	public final void run() {
		// versionMajor is 0 when nothing was queued, and the settings are then left untouched.
		if (task.owner.versionMajor > 0) {
			try
			{
				callback.handleSettings(response);
			} catch (JSONException e) {
				callback.onResponse(1, null);
				e.printStackTrace();
			}
		}
		callback.onEvent(25, null);
	}
}

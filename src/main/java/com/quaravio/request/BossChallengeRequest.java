/*
 * Sends a boss name to the task path, then caches the player profile parsed from the reply's AVA
 * object; failures are reported under action 24.
 */
package com.quaravio.request;

import com.quaravio.model.PlayerProfile;
import com.quaravio.model.StatusException;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

// Boss挑战
public final class BossChallengeRequest extends BaseRequest {
	
	private String bossName;

	BossChallengeRequest(String bname) {
		bossName = bname;
	}

	@Override
	protected final void fillParams(final JSONObject json) throws JSONException, IOException, StatusException {
		json.put("BOSS", bossName);
		response = sendRequest("task", 1, json);
	}

	@Override
	protected final void handleResponse(final JSONObject resp, final ServerRequests player) throws JSONException {
		// AVA is required here, and its absence throws a JSONException that ResponseTask records
		// as -101. The base method is not called, so AVA is read as a profile and is not passed to
		// handleSettings.
		final JSONObject info = resp.getJSONObject("AVA");
		final PlayerProfile pp = new PlayerProfile();
		pp.parseFields(info);
		player.cacheProfile(pp);
	}
	
	@Override
	protected final int getAction() {
		return 24;
	}
}

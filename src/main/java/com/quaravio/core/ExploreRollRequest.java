package com.quaravio.core;

import java.io.IOException;

import com.quaravio.model.ItemCode;
import com.quaravio.model.StatusException;
import com.quaravio.request.BaseRequest;
import com.quaravio.request.ServerRequests;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "explore" 1 {ID, STEP} rolls the disk of an explore area. The reply {DISK, BOSS?:{ID, NAME, the boss's fighter keys},
 * RWD?: "kind:id:count" (201:n:0 gold), AVA} comes back as event 274 with this request as its source. "explore"
 * 0 only reloads the player (AVA).
 */
public final class ExploreRollRequest extends BaseRequest {
	private int exploreId;
	private int step;
	private boolean roll;
	private int diskTarget;
	/**
	 * This is a Long rather than a long, so null can mark that the last reply met no boss.
	 */
	private Long bossId;
	private String bossName;
	private ItemCode reward;

	public ExploreRollRequest(int exploreId, int step, boolean roll) {
		this.exploreId = exploreId;
		this.step = step;
		this.roll = roll;
	}

	@Override
	protected final int getAction() {
		return 274;
	}

	@Override
	protected final void fillParams(JSONObject json) throws JSONException, IOException, StatusException {
		// ID and STEP are sent only with a roll; a reload sends code 0 without them.
		if (roll) {
			json.put("ID", exploreId);
			json.put("STEP", step);
		}
		this.response = sendRequest("explore", roll ? 1 : 0, json);
	}

	@Override
	protected final void handleResponse(JSONObject resp, ServerRequests requests) throws JSONException {
		super.handleResponse(resp, requests);
		// A reload reply is left to super alone, so no field here changes and event 274 is not
		// raised.
		if (roll) {
			// A reply without DISK leaves the target at 0.
			diskTarget = resp.optInt("DISK");
			JSONObject boss = resp.optJSONObject("BOSS");
			if (boss != null) {
				bossId = Long.valueOf(boss.optLong("ID"));
				bossName = boss.optString("NAME");
				// fightBoss receives the boss before event 274 is raised.
				requests.fightBoss(bossId.longValue(), boss);
			}
			// Without RWD, reward keeps its previous value, which is null for a fresh request.
			if (resp.has("RWD")) {
				reward = new ItemCode(resp.getString("RWD"));
			}
			requests.onEvent(274, this);
		}
	}

	public final boolean isBoss() {
		return bossId != null;
	}

	public final Long getBossId() {
		return bossId;
	}

	public final String getBossName() {
		return bossName;
	}

	public final int getDiskTarget() {
		return diskTarget;
	}

	public final ItemCode getReward() {
		return reward;
	}
}

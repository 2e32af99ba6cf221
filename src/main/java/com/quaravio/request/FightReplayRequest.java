/*
 * Fetches one stored battle by key from the arena path and turns the reply into a RequestInfo
 * added to ServerRequests. The two names given at construction are swapped when attackName matches
 * the battle's first attacker. EXA or EXD blocks in the reply can then override the names and set
 * two URLs.
 */
package com.quaravio.request;

import com.quaravio.arena.battle.BattleData;
import com.quaravio.model.StatusException;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class FightReplayRequest extends BaseRequest {

	private long key;
	private String firstName;
	private String secondName;
	private String attackName;
	private int mode;

	FightReplayRequest(long key, String firstName, String secondName, String attackName, int mode) {
		this.key = key;
		this.firstName = firstName;
		this.secondName = secondName;
		this.attackName = attackName;
		this.mode = mode;
	}

	@Override
	protected final void fillParams(final JSONObject json) throws JSONException, IOException, StatusException {
		// Only the key is sent; the names and mode are used only when the reply is handled.
		json.put("KEY", key);
		response = sendRequest("arena", 1, json);
	}

	@Override
	protected final void handleResponse(final JSONObject resp,
			final ServerRequests player) throws JSONException {
		super.handleResponse(resp, player);
		final JSONObject args = resp.getJSONObject("RSLT");
		final String data = args.getString("CON");
		final BattleData battle = new BattleData(data);
		final long id = args.getLong("ID");

		// 先攻方为 attackName 时交换双方名字
		if (attackName.equals(battle.getFirstAttackName())) {
			final String temp = firstName;
			firstName = secondName;
			secondName = temp;
		}

		final RequestInfo info = new RequestInfo(battle, firstName, secondName,
				id, mode, false);

		// When present, the WFS and LFS of EXA replace the names just set, and those of EXD become
		// the two URLs; optString gives an empty string for a missing key.
		if (args.has("EXA")) { 
			JSONObject EXA = args.optJSONObject("EXA");
			info.setFirstName(EXA.optString("WFS"));
			info.setSecondName(EXA.optString("LFS"));
		}
		if (args.has("EXD")) { 
			JSONObject EXD = args.optJSONObject("EXD");
			info.setFirstUrl(EXD.optString("WFS"));
			info.setSecondUrl(EXD.optString("LFS"));
		}

		player.addRequest(info);
	}

	/**
	 * Action 18 is what onResponse receives if this request fails.
	 */
	@Override
	protected final int getAction() {
		return 18;
	}
}

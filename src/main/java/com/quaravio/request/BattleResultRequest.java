/*
 * Base for uploads of a locally simulated battle. fillParams adds the result as RSLT, and
 * subclasses then send it. Reply rewards are passed on with the startTime key and the opponent,
 * and a failed request closes its record under the same key.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import com.quaravio.arena.battle.BattleData;
import com.quaravio.model.PlayerProfile;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BattleResultRequest extends BaseRequest {
	protected BattleData result;
	protected long startTime;
	protected PlayerProfile opponent;

	public BattleResultRequest(BattleData result, long startTime, PlayerProfile opponent) {
		this.result = result;
		this.startTime=startTime;
		this.opponent = opponent;
	}

	@Override
	protected void fillParams(final JSONObject jsonObject) throws JSONException, IOException, StatusException {
		// toJson yields a string that is parsed back into a nested object, so RSLT is sent as an
		// object rather than as quoted text.
		jsonObject.put("RSLT", new JSONObject(this.result.toJson()));
	}

	@Override
	protected void handleResponse(JSONObject jsonObject, ServerRequests serverRequests)
			throws JSONException {
		super.handleResponse(jsonObject, serverRequests);
		int exp = 0;
		int gold = 0;
		int goldTax = 0;
		int expTax = 0;
		// When RSLT is missing, all four values stay 0; optInt also gives 0 for any missing key.
		// EXP, GLD, TAX and GTAX fill exp, gold, goldTax and expTax in that order.
		JSONObject jsonObject2 = jsonObject.optJSONObject("RSLT");
		if (jsonObject2 != null) {
			exp = jsonObject2.optInt("EXP");
			gold = jsonObject2.optInt("GLD");
			goldTax = jsonObject2.optInt("TAX");
			expTax = jsonObject2.optInt("GTAX");
		}
		serverRequests.updateRequest(startTime, exp, gold, goldTax, expTax, this.opponent);
	}

	@Override
	protected final int getAction() {
		return 18;
	}

	@Override
	protected void onFinished() {
		super.onFinished();
		// Only a non-zero error code calls finishRequest with the startTime key; on success
		// handleResponse passes that key to updateRequest instead.
		if (errorCode != 0)
			ServerRequests.getInstance().finishRequest(startTime);
	}
}

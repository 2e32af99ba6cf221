/*
 * Uploads a fight against a rival through the "arena" call and passes the experience and gold from
 * the server's "RSLT" object to Model for this serial. When the request ends, an error marks the
 * upload as failed; otherwise, if the attacker won, the rival is reported as beaten.
 */
package com.quaravio.model;

import com.quaravio.arena.fight.Record;
import com.quaravio.data.Avatar;
import com.quaravio.data.ServerException;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class FightReq extends AvatarReq {

	private Record _record;
	private long _serial;
	private Avatar _avatar;
	public FightReq(Record record, long rserial, Avatar rival) {
		_record = record;
		_serial = rserial;
		_avatar = rival;
	}
	
	@Override
	protected void handleRequest(JSONObject content) throws IOException,
			JSONException, ServerException {
		content.put("RSLT", new JSONObject(_record.encodeToJson()));
		_result = sendRequest("arena", 2, content);
	}

	@Override
	protected void processResponse(JSONObject content, Model model)
			throws JSONException {
		super.processResponse(content, model);
		// getJSONObject and getInt throw JSONException when "RSLT", "EXP" or "GLD" is absent, so
		// uploadSuccess runs only on a complete reply.
		JSONObject result = content.getJSONObject("RSLT");
		int exp = result.getInt("EXP");
		int gold = result.getInt("GLD");

		model.uploadSuccess(_serial, exp, gold);
	}
	@Override
	protected int getEventType() {
		return 1024;
	}
	
	@Override
	protected void onReqEnd() {
		super.onReqEnd();
		if(_error != 0) {
			Model.getInstance().uploadFail(_serial);
		} else if(_record.isAttackWin()) {
			Model.getInstance().rivalBeated(_avatar);
		}
	}
}

/*
 * Uploads a fight record through the "task" call and reports the outcome to Model by serial.
 * Success credits zero experience and gold, and a request that ends with a nonzero error marks the
 * upload as failed.
 */
package com.quaravio.model;

import com.quaravio.arena.fight.Record;
import com.quaravio.data.ServerException;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class FightBossReq extends AvatarReq {

	private Record _record;
	private long _rid;
	public FightBossReq(Record record, long rserial) {
		_record = record;
		_rid = rserial;
	}
	
	@Override
	protected void handleRequest(JSONObject content) throws IOException,
			JSONException, ServerException {
		// Parsing the encoded string puts the record into the request as a nested object rather
		// than as a quoted string.
		content.put("RSLT", new JSONObject(_record.encodeToJson()));
		_result = sendRequest("task", 2, content);
	}

	@Override
	protected void processResponse(JSONObject content, Model model)
			throws JSONException {
		if(content.has("AVA")) {
			super.processResponse(content, model);
		}
		model.uploadSuccess(_rid, 0, 0);
	}
	
	@Override
	protected int getEventType() {
		return 1024;
	}
	
	@Override
	protected void onReqEnd() {
		super.onReqEnd();
		if(_error != 0) {
			Model.getInstance().uploadFail(_rid);
		}
	}
}

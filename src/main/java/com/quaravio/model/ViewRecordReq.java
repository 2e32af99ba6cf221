/*
 * Requests one replay by id from the arena page and parses its content into a Record. The model
 * then gets a FullRecord labelled with the attacker and defender names given at construction.
 */
package com.quaravio.model;

import com.quaravio.arena.fight.Record;
import com.quaravio.data.ServerException;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewRecordReq extends BaseRequest
{

	public ViewRecordReq(long id, String aName, String dName, String dKey,
			int type)
	{
		_id = id;
		_aName = aName;
		_dName = dName;
		_dKey = dKey;
		_type = type;
	}

	@Override
	protected void handleRequest(JSONObject content) throws IOException,
			JSONException, ServerException
	{
		content.put(WebSetting.ReqProtocol.REPLAY_ID, _id);
		_result = sendRequest(WebSetting.ARENA_PAGE, 1, content);
	}

	@Override
	protected void processResponse(JSONObject mainRes, Model model)
			throws JSONException
	{
		JSONObject res = mainRes.getJSONObject(WebSetting.ResProtocol.REPLAY_INFO);
		String replayStr = res.getString(WebSetting.ReplayProtocal.REPLAY_CONTENT);
		Record replay = new Record(replayStr);
		// Read as a long from the replay object rather than reusing the requested id.
		long rid = res.getLong(WebSetting.ReplayProtocal.ID);
		// Swap names when the viewed defender was actually the attacker
		if (_dKey.equals(replay.getAttackers().get(0)))
		{
			// Only the first attacker is compared, and the swap rewrites the fields, so handling a
			// second response on the same request swaps the names back.
			String tmp = _aName;
			_aName = _dName;
			_dName = tmp;
		}
		FullRecord record = new FullRecord(replay, _aName, _dName, rid, _type,
				false);
		model.setReplay(record);
	}

	@Override
	protected int getEventType()
	{
		// A fixed value replaces the inherited event type.
		return 1024;
	}

	private long _id;
	private String _aName;
	private String _dName;
	private String _dKey;
	private int _type;
}

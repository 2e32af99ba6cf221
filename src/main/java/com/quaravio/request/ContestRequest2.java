/*
 * Requests contest data from the "contest" endpoint and routes the reply to the notifier according
 * to mode and type. The constructor that takes a byte sets mode 4, which asks for a ranking list.
 * The other constructor leaves mode at 0, which asks for arena state plus the last match record.
 * fillParams stores the reply in response before handleResponse reads it.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONException;
import org.json.JSONObject;

import com.quaravio.model.ArenaRecord;
import com.quaravio.model.MatchRecord;

public final class ContestRequest2 extends BaseRequest {
	private int mode;
	private int type;

	public ContestRequest2(int type)
	{
		this.type = type;
	}
	
	/**
	 * The byte argument only selects this overload, which fixes mode at 4 for ranking-list
	 * requests.
	 */
	public ContestRequest2(int type,  byte tmp)
	{
		this.mode = 4;
		this.type = type;
	}
	
	@Override
	protected final void fillParams(JSONObject params) throws JSONException, IOException, StatusException {
		if (this.mode == 4) {
			params.put("TYPE", this.type);
			// Mode 4 is reused as the method number sent to the server.
			response = sendRequest("contest", mode, params);
		} else {
			int method = 1;
			// Only type 2 sends TYPE and switches to method 3; any other type, e.g. 1, uses method
			// 1 without TYPE.
			if (this.type == 2) {
				method = 3;
				params.put("TYPE", this.type);
			}
			response = sendRequest("contest", method, params);
		}

	}
	
	@Override
	protected final void handleResponse(JSONObject response, ServerRequests notifier) throws JSONException {
		super.handleResponse(response, notifier);
		ArenaRecord tournament;
		MatchRecord history;
		if (mode == 4) {
			switch (type) {
			case 1:
				notifier.setRankingList(response);
				break;
			case 2:
				notifier.setSecondRankingList(response);
				break;
			}
		} else {
			// A missing CTST gives an empty ArenaRecord, so the setters below always get a
			// non-null record.
			if (response.has("CTST")) {
				tournament = new ArenaRecord(response.getJSONObject("CTST"));
			} else {
				tournament = new ArenaRecord();
			}
			// A missing LAST likewise gives an empty MatchRecord rather than null.
			if (response.has("LAST")) {
				history = new MatchRecord(response.getJSONObject("LAST"),
						notifier.getCurrentGame());
			} else {
				history = new MatchRecord();
			}

			// For a type other than 1 or 2 the records are built, but no notifier method is
			// called.
			switch (type) {
			case 1:
				notifier.setArenaState(tournament, history);
				break;
			case 2:
				notifier.setOpponentState(tournament, history);
				break;
			}
		}
	}
}

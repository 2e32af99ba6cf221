/*
 * Looks up one player on the "check_avatar" action, either by network key with level 1 (code 3) or
 * by name (code 4). A reply holding "FRD" becomes a single PlayerProfile that is handed to
 * addPlayers, and is also passed to setFriends when addFriend is set. Any other reply is reported
 * as error -103 under action 24.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import com.quaravio.model.PlayerProfile;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class CheckAvatarRequest extends BaseRequest {

	private boolean byKey;
	private String key;
	private boolean addFriend;
	private int level;

	private CheckAvatarRequest(String networkKey) {
		this.key = networkKey;
		this.level = 1;
		this.byKey = true;
	}

	/**
	 * The byte is never read; it only tells this overload apart from the boolean one and selects
	 * key lookup.
	 */
	CheckAvatarRequest(String networkKey, byte marker) {
		this(networkKey);
	}

	/**
	 * Name lookup: the string is sent as "NAME", and level stays unset because only key lookup
	 * sends it.
	 */
	CheckAvatarRequest(String networkKey, boolean addFriend) {
		this.key = networkKey;
		this.addFriend = addFriend;
		this.byKey = false;
	}

	@Override
	protected final void fillParams(JSONObject params) throws JSONException, IOException, StatusException {
		if (this.byKey) {
			params.put("KEY", this.key);
			params.put("LV", this.level);
			this.response = sendRequest("check_avatar",
				3, params);
		}
		else {
			params.put("NAME", this.key);
			this.response = sendRequest("check_avatar",
				4, params);
		}
	}
	
	@Override
	protected final void handleResponse(JSONObject response, ServerRequests operation) throws JSONException {
		super.handleResponse(response, operation);
		if (response.has("FRD")) {
			// Create player
			PlayerProfile newFriend = new PlayerProfile();
			newFriend.parseFields(response.getJSONObject("FRD"));
			
			// List
			ArrayList /*PlayerProfile*/ friends = new ArrayList();
			friends.add(newFriend);
			
			// Add friend
			operation.addPlayers(friends, this.byKey);
			// addFriend can only be true through the boolean constructor, so key lookups never
			// reach setFriends.
			if (this.addFriend) {
				// Add to server
				operation.setFriends(friends, false);
			}
		}
		else {
			// Without "FRD" the request counts as failed: errorCode is set to -103 before
			// onResponse reports it with action 24 from getAction.
			this.errorCode = -103;
			operation.onResponse(getAction(), this);
		}
	}

	@Override
	protected final int getAction() {
		return 24;
	}

}

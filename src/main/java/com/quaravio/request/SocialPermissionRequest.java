/*
 * Changes a player's view permission by sending MPER to the social path with ACT 10, built on
 * AvatarSyncRequest.
 */
package com.quaravio.request;

import com.quaravio.model.StatusException;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

//修改玩家查看权限
public final class SocialPermissionRequest extends AvatarSyncRequest {
	
	private int permission;

	SocialPermissionRequest(String id, int m) {
		// userId is kept on the inherited field and is not added to the JSON here.
		userId = id;
		permission = m;
	}

	@Override
	protected final void fillParams(final JSONObject json) throws JSONException, IOException, StatusException {
		json.put("MPER", permission);
		response = sendRequest("social", 10, json);
	}
}

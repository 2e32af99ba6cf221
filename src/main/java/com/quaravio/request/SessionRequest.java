/*
 * Base for requests that open a session and carry a name and password. parseSession raises event
 * 16 with the request, then runs base reply handling. In detail mode it also passes version,
 * avatar and the optional announcement to handleConfig, then loads the optional "XMAS" array. The
 * default handleResponse uses the short mode.
 */
package com.quaravio.request;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SessionRequest extends BaseRequest {

	protected String name;
	protected String password;

	/**
	 * Leaves name and password null for subclasses that fill them from the reply, as registration
	 * does.
	 */
	protected SessionRequest() {
	}

	protected SessionRequest(String name, String password) {
		this.name = name;
		this.password = password;
	}

	/**
	 * Default parser
	 */
	@Override
	protected void handleResponse(JSONObject response, ServerRequests operation) throws JSONException {
		this.parseSession(response, operation, false);
	}

	protected final void parseSession(JSONObject response, ServerRequests operation, boolean detail) throws JSONException {
		
		// Login data
		operation.onEvent(16, this);
		// Event 16 fires before base handling, so whatever it triggers runs before the reply is
		// processed.
		super.handleResponse(response, operation);
		
		// In detail mode "VER" and "AVA" are required, since getJSONObject throws JSONException
		// when either is absent, while "ANN" may be null.
		if (detail) {
			// Save version
			JSONObject version = response.getJSONObject("VER");
			
			// Parse the avatar
			JSONObject avatar = response.getJSONObject("AVA");
			
			// Announcement
			JSONObject announcement = response.optJSONObject("ANN");
			
			operation.handleConfig(version, announcement, avatar);
			
			// Christmas calendar (optional)
			operation.loadChristmasRewards(response.optJSONArray("XMAS"));
		}
		
	}
	
	/*
	 * Property
	 * ---------------------------------------------------------------------------------------------------
	 */
	
	public final String getName() {
		return this.name;
	}

	public final String getPassword() {
		return this.password;
	}
	
}

package com.dallevel.net.request;

import com.dallevel.app.DataStore;
import com.dallevel.event.ProfileSection;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One call to the social server: the action (path under the base URL), its parameters (sent as a
 * form body, or in the query string of a request with a body of its own) and the data sections its
 * answer changes.
 */
public class SocialRequest {
	private final String action;
	private final ProfileSection[] sections;
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public SocialRequest(String action, ProfileSection... sections) {
		this.action = action;
		this.sections = sections;
	}

	/**
	 * A null value leaves the parameter out.
	 */
	public SocialRequest put(String key, String value) {
		if (value != null) {
			params.put(key, value);
		}
		return this;
	}

	public String getAction() {
		return action;
	}

	public ProfileSection[] getSections() {
		return sections;
	}

	public String getQuery() throws UnsupportedEncodingException {
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (query.length() > 0) {
				query.append('&');
			}
			query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}
		return query.toString();
	}

	/**
	 * Request body, or null for none.
	 */
	public byte[] getBody() {
		return null;
	}

	public String getContentType() {
		return null;
	}

	/**
	 * Applies the server's answer to the store (on the main thread) and returns the event data.
	 */
	public Object onResponse(JSONObject response, DataStore store) throws JSONException {
		return null;
	}
}

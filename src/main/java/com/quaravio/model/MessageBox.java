/*
 * Keeps one keyed conversation: its chat messages, the MPER period and the END flag, all filled by
 * parse from server JSON. The constructor parses with offset 0. Later calls with a nonzero offset
 * append further pages.
 */
package com.quaravio.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.quaravio.request.ServerRequests;
import com.quaravio.util.Keyed;

public final class MessageBox implements Keyed {

	private ArrayList messages = new ArrayList();
	private int period;
	private String key;
	private long timestamp;
	private int end;

	public MessageBox(String key, JSONObject jMessage) throws JSONException {
		this.key = key;
		parse(jMessage, 0);
	}

	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public final void addMessage(ChatMessage msg) {
		messages.add(msg);
	}

	/**
	 * @return true if the END flag is set
	 */
	public final boolean hasEnded() {
		return end > 0;
	}

	public final boolean parse(JSONObject jMessage, int offset)
			throws JSONException {
		boolean hasUnread = false;
		if (jMessage.has("MPER")) {
			period = jMessage.getInt("MPER");
			hasUnread = true;
		}
		if (jMessage.has("MSG")) {
			// Offset 0 marks a first page, so earlier messages are dropped before the new ones are
			// added.
			if (offset == 0) {
				messages.clear();
			}
			JSONArray jMsgs = jMessage.getJSONArray("MSG");
			int count = jMsgs.length();
			PlayerProfile profile = ServerRequests.getInstance()
					.getCurrentGame();
			for (int i = 0; i < count; i++) {
				JSONObject jMsg = jMsgs.getJSONObject(i);
				ChatMessage msg = new ChatMessage(jMsg, profile);
				// Duplicates are detected with ChatMessage equality, so messages already in the
				// list from an overlapping page are not added twice.
				if (!messages.contains(msg)) {
					messages.add(msg);
				}
			}
			hasUnread = true;
		}

		// END is read on every call, so a response without it resets end to 0 and hasEnded to
		// false.
		end = jMessage.optInt("END");
		// This is true whenever MPER or MSG is present, even if every message was a duplicate.
		return hasUnread;
	}

	@Override
	public final Object getKey() {
		return key;
	}

	/**
	 * @return the messages
	 */
	public final ArrayList getMessages() {
		return messages;
	}

	/**
	 * @return the period
	 */
	public final int getPeriod() {
		return period;
	}

}

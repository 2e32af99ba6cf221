/*
 * Accumulates pages of money ranking rows into one list numbered by position. The constructor
 * loads the first page, later calls to loadEntries append pages at their start index, and a
 * timestamp set by the caller drives expiry.
 */
package com.quaravio.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RankingPage {
	private int end;
	private long timestamp;
	private ArrayList entries;

	public RankingPage(JSONObject page, int startIndex) {
		this.loadEntries(page, startIndex);
	}

	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public final void loadEntries(JSONObject page, int startIndex) {
		JSONArray entriesJson = page.optJSONArray("RANK");
		// RANK must be an array here, since its length is read directly.
		int count = entriesJson.length();
		// Any startIndex other than 0 appends to the list built before, so the first load must
		// start at 0.
		if (startIndex == 0) {
			this.entries = new ArrayList();
		}

		for (int i = 0; i < count; i++) {
			JSONObject entryJson = entriesJson.optJSONObject(i);
			// The rank text is startIndex + 1 + i; for example, startIndex 40 and i 0 give "41".
			RankEntry entry = new RankEntry(entryJson, new StringBuilder(String.valueOf(startIndex + 1 + i)).toString());
			if (!this.entries.contains(entry)) {
				this.entries.add(entry);
			}
		}

		// A positive END means the last page has come.
		this.end = page.optInt("END");
	}

	public final boolean isEnded() {
		return this.end > 0;
	}

	public final ArrayList getEntries() {
		return this.entries;
	}

	// stale after 20 minutes
	public final boolean isExpired(long now) {
		// If the timestamp was never set it stays 0, so any now above 1,200,000 counts as expired.
		return now - this.timestamp > 1200000L;
	}
}

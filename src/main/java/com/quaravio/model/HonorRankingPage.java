/*
 * Accumulates pages of honor ranking rows into one list and numbers each row by its position. The
 * constructor loads the first page, and later pages are appended by calling loadEntries with the
 * index of their first row. setTimestamp records when the data was fetched, and isExpired measures
 * against it.
 */
package com.quaravio.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HonorRankingPage {
	private int end;
	private long timestamp;
	private ArrayList entries;

	public HonorRankingPage(JSONObject page, int startIndex) {
		this.loadEntries(page, startIndex);
	}

	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public final void loadEntries(JSONObject page, int startIndex) {
		JSONArray entriesJson = page.optJSONArray("RANK");
		int count = entriesJson.length();
		// The list is reset only when startIndex is 0; any other value appends to the list built
		// before.
		if (startIndex == 0) {
			this.entries = new ArrayList();
		}

		for (int i = 0; i < count; i++) {
			JSONObject entryJson = entriesJson.optJSONObject(i);
			// The rank text is startIndex + 1 + i; with startIndex 20, the third row gets "23".
			HonorEntry entry = new HonorEntry(entryJson, new StringBuilder(String.valueOf(startIndex + 1 + i)).toString());
			if (!this.entries.contains(entry)) {
				this.entries.add(entry);
			}
		}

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
		// Example: timestamp 1,000,000 and now 2,200,001 differ by 1,200,001, which is past the
		// limit, so the result is true.
		return now - this.timestamp > 1200000L;
	}
}

/*
 * Extends Slot2 with a ranked count read from RMC, and may override the inherited state.
 */
package com.quaravio.model;

import org.json.JSONObject;

public final class RankedMatch extends Slot2 {
	private int rankedCount;

	public RankedMatch(JSONObject rankedMatchInfo) {
		super(rankedMatchInfo);
		this.rankedCount = rankedMatchInfo.optInt("RMC");
		// When RMC is 0 and both the inherited type and contentType are positive, state becomes 5;
		// otherwise the parent's state stands.
		if ((this.rankedCount == 0) && (this.type > 0) && (this.contentType > 0)) {
			this.state = 5;
		}
	}

	public final int getRankedCount() {
		return this.rankedCount;
	}
}

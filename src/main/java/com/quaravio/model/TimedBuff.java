/*
 * Holds one timed buff read from a server JSON object: its stat template from the game data store
 * and its expiry, which getStatus classifies against a caller's current time.
 */
package com.quaravio.model;

import com.quaravio.request.GameDataManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class TimedBuff {
    private long expiry;
    private HeroTemplate stats;

    public TimedBuff(JSONObject json) throws JSONException {
        this.stats = GameDataManager.getInstance().getBuff(json.getInt("ID"));
        this.expiry = json.getLong("EX");
    }

    // 2: expired, 3: expires within 30 minutes, 1: otherwise
    public int getStatus(long now) {
        return this.expiry <= now ? 2 : (this.expiry - now) / 1000 <= 1800 ? 3 : 1;
    }

    public HeroTemplate getStats() {
        return this.stats;
    }
}

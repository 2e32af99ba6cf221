/*
 * A player card read from the nested AVA object, plus the current and previous rank from RNK and
 * LRNK; both ranks are required, so a missing one throws JSONException.
 */
package com.quaravio.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class RankedPlayer extends PlayerCard {
    private int lastRank;
    private int rank;

    public RankedPlayer(JSONObject object, PlayerProfile self) throws JSONException {
        super(object.getJSONObject("AVA"), self);
        lastRank = object.getInt("LRNK");
        rank = object.getInt("RNK");
    }

    public int getLastRank() {
        return lastRank;
    }

    public int getRank() {
        return rank;
    }
}

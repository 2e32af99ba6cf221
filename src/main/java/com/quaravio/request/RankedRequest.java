/*
 * Base for requests whose replies may carry a ranking table. After the usual settings handling, it
 * looks up the current player in RNK and stores that player's rank through setMode.
 */
package com.quaravio.request;

import com.quaravio.model.RankedPlayer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class RankedRequest extends BaseRequest {
    @Override
	protected void handleResponse(final JSONObject resp, final ServerRequests player) throws JSONException {
        super.handleResponse(resp, player);
        applyRanking(resp, player);
    }
    
    /**
     * Static so code without a RankedRequest instance can apply an RNK array. Entries are matched
     * by exact name against the current game; the first match wins, and no match leaves the mode
     * unchanged.
     */
    static void applyRanking(final JSONObject resp, final ServerRequests player) throws JSONException {
    	final JSONArray rankedPlayers = resp.optJSONArray("RNK");
        if (rankedPlayers != null) {
        	final String name = player.getCurrentGame().getName();
        	for (int i = 0; i < rankedPlayers.length(); i++) {
        		final RankedPlayer p = new RankedPlayer(rankedPlayers.getJSONObject(i), player.getCurrentGame());
        		if (p.getName().equals(name)) {
        			player.setMode(p.getRank());
        			break;
        		}
        	}
        }
    }
}

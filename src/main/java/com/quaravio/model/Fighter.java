/*
 * A player card that also carries win and loss counts; the JSON form reads the card from the
 * nested AVA object and the counts from WIN and LOSE, which default to 0.
 */
package com.quaravio.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class Fighter extends PlayerCard {    
    private int wins;
    private int losses;

    public Fighter(String key, String name, int skin, PlayerProfile player) {
        super(key, name, skin, 0, player);
    }
    
    public Fighter(PlayerProfile player){
        super(player);
    }
    
    public Fighter(JSONObject object, PlayerProfile player) throws JSONException {
        super(object.getJSONObject("AVA"), player);
        wins = object.optInt("WIN");
        losses = object.optInt("LOSE");
    }

    public int getWins() {
        return wins;
    }

    public int getLosses() {
        return losses;
    }
}

/*
 * Wraps an opponent entry: a numeric NAME id, a required KEY and a Fighter parsed from the nested
 * FST object, whose skin value getLevel returns and whose name getDisplayName returns.
 */
package com.quaravio.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class Opponent { 
    private int nameId;
    private String key;
    private Fighter fighter;

    public Opponent(JSONObject object, PlayerProfile player) throws JSONException {
        this.nameId = object.optInt("NAME");
        this.key = object.getString("KEY");
        JSONObject fst = object.getJSONObject("FST");
        fighter = new Fighter(fst, player);
    }

    public String getKey() {
        return key;
    }

    public int getNameId() {
        return nameId;
    }

    public int getLevel() {
        return fighter.getSkin();
    }
    
    public String getDisplayName(){
        return fighter.getName();
    }
}

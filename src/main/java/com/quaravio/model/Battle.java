/*
 * Holds one battle record: an id, the attacking and defending fighters and whether it was won.
 * Records are built either directly, as MailBox.collectBattles does, or from a JSON record whose
 * ATK and DFS keys are looked up in a map of fighters built beforehand, as BattleBoard does.
 */
package com.quaravio.model;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class Battle {
    private long id;
    private Fighter attacker;
    private Fighter defender;
    private boolean won;
    
    public Battle(long id, Fighter attacker, Fighter defender, boolean won) {
        this.id = id;
        this.attacker = attacker;
        this.defender = defender;
        this.won = won;
    }
    
    /**
     * A key that is absent from fightersMap leaves that fighter null, and ID, WIN, ATK and DFS are
     * required or JSONException is thrown.
     */
    public Battle(JSONObject object, HashMap fightersMap) throws JSONException {
        id = object.getLong("ID");        
        won = object.getBoolean("WIN");
        
        attacker = (Fighter) fightersMap.get(object.getString("ATK"));
        defender = (Fighter) fightersMap.get(object.getString("DFS"));
    }
    
    public Fighter getAttacker() {
        return attacker;
    }
    
    public Fighter getDefender() {
        return defender;
    }

    public long getId() {
        return id;
    }
    
    public boolean isWon(){
        return won;
    }
}

/*
 * Builds a board of fighters and battles from two JSON arrays and lets callers pick out the
 * battles of one fighter. The constructor parses every fighter first and indexes it by getKey2. It
 * then parses the battles, whose attacker and defender keys resolve through that index, so the
 * fighter array must hold every key the battles name. findBattles then scans the battles in list
 * order.
 */
package com.quaravio.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;

public final class BattleBoard {
    private ArrayList fighters;
    private ArrayList battles;
    
    public BattleBoard(JSONArray f, JSONArray bs, PlayerProfile player) throws JSONException{
        fighters = new ArrayList();
        battles = new ArrayList();
        
        // Fighters indexed by key, so the battle records can refer to them.
        HashMap fightersMap = new HashMap();
        for (int i = 0; i < f.length(); i++) {
            Fighter fighter = new Fighter(f.getJSONObject(i), player); 
            fighters.add(fighter);
            // With a duplicate key, both fighters stay in the list but the map keeps only the
            // later one.
            fightersMap.put(fighter.getKey2(), fighter);
        }
        
        for (int i = 0; i < bs.length(); i++) {
            battles.add(new Battle(bs.getJSONObject(i), fightersMap));
        }
    }
    
    public ArrayList getFighters() {
        return fighters;
    }

    // Find battle records in which the fighter is the attacker or the defender.
    public ArrayList findBattles(String fighterKey) {
        ArrayList results = new ArrayList();
        
        Iterator iter = battles.iterator();
        while (iter.hasNext()) {
            Battle battle = (Battle)iter.next();
            // fighterKey and both fighters of every battle must be non-null here, or this throws
            // NullPointerException.
            if (fighterKey.equals(battle.getAttacker().getKey2()) || fighterKey.equals(battle.getDefender().getKey2())) {
                results.add(battle);                
            }
        }
        
        return results;
    }
}

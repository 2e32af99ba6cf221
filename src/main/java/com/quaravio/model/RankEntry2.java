/*
 * A ranking card that adds a creation time, a rank label and a reward read from the ITM string.
 * The caller supplies the rank label, and ChallengeRankList passes the one-based position.
 */
package com.quaravio.model;

import org.json.JSONObject;

import com.quaravio.request.GameDataManager;

public final class RankEntry2 extends PlayerCard {
    private long createdAt;
    private String rankText;
    private Requirement item;
    private int amount;

    public RankEntry2(JSONObject object, String rankText, PlayerProfile player) {
        super(object, player);      
        this.rankText = rankText; 
        createdAt = object.optLong("CRT");
        String str = object.optString("ITM");         
        String[] items = str.split(":");
        // ITM "201:50" sets amount to 50 and leaves item null. Any other leading number builds a
        // Requirement from the whole string, which stays null if the item is unknown. A missing
        // ITM gives "", and parseInt on it throws NumberFormatException.
        if (Integer.parseInt(items[0]) == 201) {
            amount = Integer.parseInt(items[1]); 
        } else {
            try {
                item = new Requirement(str, GameDataManager.getInstance());
            } catch (UnknownItemException e) {
                e.printStackTrace();
            }
        }
    }
    
    public long getCreatedAt() {
        return createdAt;
    }
    
    public String getRankText() {        
        return rankText;
    }
    
    public Requirement getItem() {
        return item;
    }
    
    public int getAmount() {
        return amount;
    }
}

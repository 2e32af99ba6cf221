/*
 * Keeps a paged list of player cards for one titled ranking. parseRanks with offset 0 starts a new
 * list, and any other offset appends to it with no duplicate check. The END value marks the last
 * page. isStale uses a ten-minute window.
 */
package com.quaravio.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.quaravio.request.ServerRequests;

public final class RankList {
    private ArrayList entries = new ArrayList(); 
    private int endFlag; 
    private long lastUpdate; 
    private String title;
    
    public RankList(JSONObject array, int offset, String title) {
        this.title = title; 
        parseRanks(array, offset);
    }
    
    public ArrayList getEntries() { 
        return entries; 
    }
    
    public void setLastUpdate(long t) {
        lastUpdate = t; 
    }
    
    public void parseRanks(JSONObject array, int offset) {
        PlayerProfile player = ServerRequests.getInstance().getCurrentGame(); 
        endFlag = array.optInt("END");
        
        if (offset == 0) { 
            entries = new ArrayList(); 
        }
        
        // A missing RANK array makes optJSONArray return null, and the loop then throws
        // NullPointerException after endFlag has already been updated.
        JSONArray elements = array.optJSONArray("RANK");
        for (int i = 0; i < elements.length(); i++) {
            PlayerCard player2 = new PlayerCard(elements.optJSONObject(i), player); 
            entries.add(player2);
        }
    } 
    
    // Indicate the request is or not completed.
    public boolean isEnded(){
        return (endFlag > 0);
    }
    
    // Indicate whether the last update is older than ten minutes.
    public boolean isStale(long time) {
        // lastUpdate is 0 until setLastUpdate is called, so before then any time above 600000 ms
        // counts as stale.
        return (time - lastUpdate > 10 * 60 * 1000);
    }
    
    public String getTitle(){
        return title;
    }
}

/*
 * Keeps a paged ranking list in which each page of JSON entries is appended after the ones loaded
 * before. The constructor must get offset 0, since only that path creates the list. Later pages
 * pass the count already loaded as the offset. isEnded and isStale tell the caller whether to ask
 * for more pages or to refresh.
 */
package com.quaravio.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.quaravio.request.ServerRequests;

public final class ChallengeRankList { 
    private ArrayList entries;
    private int endFlag; 
    private long lastUpdate; 
    
    public ChallengeRankList(JSONObject json, int offset) {
        this.parseRanks(json, offset);
    }

    public ArrayList getEntries() {
        return entries;
    }
    
    public void setLastUpdate(long t) {
        lastUpdate = t;
    }
    
    public void parseRanks(JSONObject json, int offset) { 
        if (offset == 0) {
            entries = new ArrayList();
        }
        
        JSONArray jsonA = json.optJSONArray("RANK"); 
        PlayerProfile player = ServerRequests.getInstance().getCurrentGame();
        for (int i = 0; i < jsonA.length(); i++) {
            // The rank text is the one-based position: offset 20 and i 0 give "21".
            RankEntry2 entry = new RankEntry2(jsonA.optJSONObject(i), (offset + i + 1) + "", player); 
            // An entry already present by equals is skipped, but its rank number is still used up.
            if (!entries.contains(entry)){
                entries.add(entry); 
            }
        }
        
        endFlag = json.optInt("END");
    } 
    
    // Indicate the request is or not completed.
    public boolean isEnded(){
        return (endFlag > 0);
    }
    
    // Indicate whether the last update is older than eight minutes.
    public boolean isStale(long time) {
        // lastUpdate is 0 until setLastUpdate is called, so before then any time above 480000 ms
        // counts as stale.
        return (time - lastUpdate > 8 * 60 * 1000);
    }
}

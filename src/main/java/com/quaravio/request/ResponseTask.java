/*
 * Handles a finished request on the ServerRequests side after InitialRequestTask posts it. It
 * first reports the heartbeat timestamp through onRequestFinished. It then either reports the
 * failure through onResponse or lets the request apply the MAIN block. Next it applies the HB
 * block: offline messages, quest progress and lobby chat. The request's onFinished hook runs last.
 */
package com.quaravio.request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ResponseTask implements Runnable {
    final BaseRequest owner;
    private final ServerRequests game;

    ResponseTask(final BaseRequest pf, final ServerRequests sr) {
        this.owner = pf;
        this.game = sr;
    }

    @Override
    public final void run() {
		// onRequestFinished gets -1 when there is an error code, the reply does not parse, or HB
		// has no TS.
		long timestamp = -1;
        try {
            if (owner.errorCode == 0) {
            	final JSONObject resp = new JSONObject(owner.response);
                final JSONObject heart = resp.getJSONObject("HB");
                if(heart.has("TS"))
                	timestamp = heart.getLong("TS");                   
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        } finally {
        	// Called in finally, so the finish is reported before the reply itself is handled,
        	// even when parsing fails.
        	game.onRequestFinished(timestamp);
        }
		
        // A transport or parse failure from the worker goes straight to onResponse with the
        // request's action code.
        if (owner.errorCode != 0) {
            game.onResponse(owner.getAction(), owner);
        } else {
            try {
            	final ServerRequests player = ServerRequests.getInstance();
            	final JSONObject resp = new JSONObject(owner.response);
            	if(resp.has("MAIN")) {
            		final JSONObject main = resp.getJSONObject("MAIN");
            		// ERR 201 counts as success, and MAIN goes to handleResponse. Any other ERR
            		// sets errorCode, stores LOCK as lockoutTime (0 when absent) and reports the
            		// failure. A reply without MAIN skips both branches.
            		if(main.has("ERR") && main.getInt("ERR") != 201) {
            			owner.errorCode = main.getInt("ERR");
            			player.lockoutTime = main.optLong("LOCK");
            			player.onResponse(owner.getAction(), owner);
            		} else {
            			owner.handleResponse(main, player);
            		}
            	}
            	
                // HB is read even after a MAIN error. A missing HB throws, which turns the request
                // into -101 and reports it through onResponse.
                final JSONObject heart = resp.getJSONObject("HB");
                if(!heart.has("ERR")) {
                	//离线消息数据包
                	if(heart.has("ML")) {
                		player.handleMessages(heart.getJSONArray("ML"));
                	}
                	if(heart.has("PRG")) {
                		player.updateQuests(heart.getJSONArray("PRG"));
                	}
                	//游戏大厅聊天数据包
                	if(heart.has("NWM")){
                		final JSONArray jarray = heart.getJSONArray("NWM");
                		// An empty NWM array does not call loadMessageBoard.
                		if(jarray.length()!=0)
                			player.loadMessageBoard(jarray);
                	}
                }
            } catch (final JSONException e) {
                e.printStackTrace();
                // Any JSON error in this block, including one thrown by handleResponse, overwrites
                // errorCode with -101.
                owner.errorCode = -101;
                game.onResponse(owner.getAction(), owner);
            }
        }
        owner.onFinished();
    }
}

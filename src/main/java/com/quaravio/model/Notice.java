/*
 * Builds a notice from a message JSON and formats its age relative to a supplied server time.
 * NAME, MSG and CRT are required and throw JSONException when absent, while LNK defaults through
 * optString.
 */
package com.quaravio.model;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class Notice {
    private String name;
    private String message;
    private String link;
    private String timeAgo;

    public Notice(JSONObject msg, long serverTime, Context context) throws JSONException {
        this.name = msg.getString("NAME");
        this.message = msg.getString("MSG");
        this.link = msg.optString("LNK");
        // The elapsed value is CRT minus serverTime and is computed once, at construction.
        long timeElapsed = msg.getLong("CRT") - serverTime;
        this.timeAgo = com.quaravio.util.TimeFormat.formatElapsed(timeElapsed, context);
    }

    public final String getName() {
        return this.name;
    }

    public final String getMessage() {
        return this.message;
    }
}

/*
 * Holds one chat message with its key, text, date, type, extra code and sender profile. It is
 * built either directly or from a server JSON object. In the JSON path the sender is the caller's
 * own profile object when the FROM key matches it, and a freshly parsed profile otherwise. The
 * five-argument constructor leaves extraCode at 0.
 */
package com.quaravio.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChatMessage {
    private String key;
    private PlayerProfile sender;
    private String message;
    private long date;
    private int type;
    private int extraCode;

    public ChatMessage(String key, PlayerProfile sender, String message, int type, long date) {
        this.key = key;
        this.sender = sender;
        this.message = message;
        this.type = type;
        this.date = date;
    }

    public ChatMessage(String key, PlayerProfile sender, String message, int type, long date, int extra) {
        this.key = key;
        this.sender = sender;
        this.message = message;
        this.type = type;
        this.date = date;
        this.extraCode = extra;
    }

    public ChatMessage(JSONObject obj, PlayerProfile selfProfile) throws JSONException {
        this.key = obj.getString("KEY");
        this.message = obj.getString("MSG");
        this.date = obj.getLong("DATE");
        JSONObject senderInfo = obj.getJSONObject("FROM");
        // When the keys match, selfProfile itself becomes the sender, so later changes to that
        // profile show through this message.
        if (senderInfo.getString("KEY").equals(selfProfile.getKey())) {
            sender = selfProfile;
        } else {
            sender = new PlayerProfile();
            sender.parseFields(senderInfo);
        }
        // TYPE defaults to 1 and OH to 0 when absent, while KEY, MSG, DATE and FROM are required
        // and throw JSONException when missing.
        type = obj.optInt("TYPE", 1);
        extraCode = obj.optInt("OH", 0);
    }

    public String getKey() {
        return key;
    }

    public PlayerProfile getSender() {
        return sender;
    }

    public String getMessage() {
        return message;
    }

    public long getDate() {
        return date;
    }

    public int getType() {
        return type;
    }

    public int getExtraCode() {
        return extraCode;
    }
}

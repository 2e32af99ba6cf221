/*
 * Models one slot, created either empty from an index or parsed from JSON, and derives a numeric
 * state from its content and timestamp. Content type 13 looks up a Level through getMine, and
 * content type 14 looks up an Enemy2 through getTower, both by TYPE. For a Level, STA selects the
 * matching mode as entry and, together with TS compared to the server elapsed time, decides the
 * state.
 */
package com.quaravio.model;

import org.json.JSONObject;

import com.quaravio.request.GameDataManager;
import com.quaravio.request.ServerRequests;

public class Slot2 {
    protected int index, state, count, contentType;
    protected PlayerProfile owner;
    protected Level deck;
    protected long timestamp;
    protected MineMode entry;
    protected int type;
    protected Enemy2 extra;

    public Slot2(int index) {
        this.index = index;

        // The index constructor gives state -1 and content type 13 but no deck.
        state = -1;

        count = 0;
        contentType = 13;
        owner = null;
        deck = null;
        timestamp = 0;
        entry = null;
    }

    public Slot2(JSONObject json) {
        index = json.optInt("IDX");
        count = json.optInt("CNT");
        type = json.optInt("TYPE");
        contentType = json.optInt("CTYPE");
        if (this.contentType == 13) {
            deck = GameDataManager.getInstance().getMine(type);
        } else if (contentType == 14) {
            extra = GameDataManager.getInstance().getTower(type);
        }
        timestamp = json.optLong("TS");
        int modeId = json.optInt("STA");

        // entry stays null when STA is 0 or negative or matches no mode of the deck.
        if (deck != null && modeId > 0) {
            for (int i = 0; i < deck.getModes().size(); i++) {
                MineMode temp = deck.getModes().get(i);
                if (temp.getId() == modeId) {
                    entry = temp;
                    break;
                }
            }
        }

        long currentTime = ServerRequests.getInstance().getElapsedTime();

        // An index of 0 or less, or a negative STA with a nonzero TS, leaves state at its default
        // 0; a missing deck sets 0 explicitly.
        if (index > 0) {
            if (deck == null) {
                state = 0;
            } else {
                if (timestamp == 0 || modeId == 0) {
                    state = 2;
                } else {
                    // With STA 2 and elapsed time 3000, TS 5000 gives 3 and TS 3000 gives 4, while
                    // TS 0 or STA 0 gives 2. None of these states needs entry to have been found.
                    if (timestamp > currentTime && modeId > 0) {
                        state = 3;
                    } else if (timestamp <= currentTime && modeId > 0) {
                        state = 4;
                    }
                }
            }
        }

    }

    public final Enemy2 getExtra() {
        return extra;
    }

    public final int getType() {
        return type;
    }

    public final int getContentType() {
        return contentType;
    }

    public final int getIndex() {
        return index;
    }

    public final int getCount() {
        return count;
    }

    public final int getState() {
        return state;
    }

    public final Level getDeck() {
        return deck;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final MineMode getEntry() {
        return entry;
    }
}

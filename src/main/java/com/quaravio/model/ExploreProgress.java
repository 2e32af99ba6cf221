package com.quaravio.model;

import org.json.JSONObject;

/**
 * The player's state in one explore area, from AVA "EXPL" {ID, STEP, TS}: the reached step and
 * the server time until which the area cools down.
 */
public class ExploreProgress {
    private int id;
    private int step;
    private long time;

    /**
     * Absent keys read as 0, so an empty object gives area 0, step 0 and time 0.
     */
    public ExploreProgress(JSONObject json) {
        id = json.optInt("ID");
        step = json.optInt("STEP");
        time = json.optLong("TS");
    }

    public final int getId() {
        return id;
    }

    public final int getStep() {
        return step;
    }

    public final long getTime() {
        return time;
    }
}

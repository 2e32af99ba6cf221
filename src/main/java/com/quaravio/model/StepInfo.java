package com.quaravio.model;

import org.json.JSONObject;

/**
 * A step of an explore map: the path point it stands on and its landing type (0 nothing, 1 small
 * reward, 2 large reward, 3 energy, 4 track, 5 boss, 6 end).
 */
public class StepInfo {
    private int pointIndex;
    private int type;

    /**
     * Absent keys read as 0, so a step without TYPE is a nothing landing at point 0.
     */
    public StepInfo(JSONObject json) {
        pointIndex = json.optInt("PT");
        type = json.optInt("TYPE");
    }

    public final int getPointIndex() {
        return pointIndex;
    }

    public final int getType() {
        return type;
    }
}

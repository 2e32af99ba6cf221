package com.dallevel.data;

import org.json.JSONObject;

/**
 * Value of an entry in the account's "ext" object, kept as the JSON it came in.
 */
public class ExtValue {
    private final JSONObject data;

    public ExtValue(JSONObject data) {
        // Stores the given object itself, so later changes to it show here.
        this.data = data;
    }
}

package com.dallevel.data;

/**
 * One key/value pair of the app's configuration on the social server.
 */
public class ConfigEntry {
    private final String key;
    private final String value;

    /**
     * Both key and value are kept as given; neither is checked for null.
     */
    public ConfigEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}

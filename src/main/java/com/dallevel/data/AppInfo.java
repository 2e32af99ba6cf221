package com.dallevel.data;

import org.json.JSONObject;

/**
 * One app of the platform, from the server's app list.
 */
public class AppInfo {
    private String appId;
    private String icon;

    public static AppInfo fromJson(JSONObject object) {
        AppInfo info = new AppInfo();
        info.appId = object.optString("appId");
        info.icon = object.optString("icon", null);
        return info;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * URL of the app's icon.
     */
    public String getIcon() {
        return icon;
    }
}

package com.dallevel.data;

import org.json.JSONObject;

/**
 * One app of the platform, from the server's app list.
 */
public class AppInfo {
    private String appId;
    private String icon;
    private String name;
    private int order;

    public static AppInfo fromJson(JSONObject object) {
        AppInfo info = new AppInfo();
        info.appId = object.optString("appId");
        // A missing icon stays null, while a missing appId or name becomes an empty string and a
        // missing order becomes 0.
        info.icon = object.optString("icon", null);
        info.name = object.optString("name");
        info.order = object.optInt("order");
        return info;
    }

    public String getAppId() {
        return appId;
    }

    public String getName() {
        return name;
    }

    /**
     * Place of the app in the platform's app list.
     */
    public int getOrder() {
        return order;
    }

    /**
     * URL of the app's icon.
     */
    public String getIcon() {
        return icon;
    }
}

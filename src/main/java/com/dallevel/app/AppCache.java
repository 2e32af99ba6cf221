package com.dallevel.app;

import android.app.Activity;
import android.app.Application;

import com.dallevel.config.ServerConfig;
import com.dallevel.data.AppInfo;
import com.dallevel.fragment.FragmentBase;
import com.dallevel.fragment.PageFragment;
import com.dallevel.net.NetClient;

import java.io.File;

/**
 * Application base of an app using the SDK: holds the social data (DataStore) and the client of
 * the social server, and asks the app for its server config and screens.
 */
public abstract class AppCache extends Application {
    private static AppCache instance;
    private DataStore dataStore;
    private NetClient netClient;

    public abstract String findValueByKey(String key);

    public abstract ServerConfig createServerConfig();

    public abstract Class getMainActivityClass();

    public abstract FragmentBase createFragment(Activity activity);

    public abstract ActivityDelegate createActivityDelegate(Activity activity, PageFragment fragment);

    public static AppCache getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance and the static cache paths work once onCreate has run. Before
        // that, getInstance returns null.
        instance = this;
        // DataStore comes first because it restores the saved account and NetClient is built on
        // it. The setter then closes the link back from the store to the client.
        dataStore = new DataStore(getSharedPreferences("dallevel_account", 0));
        netClient = new NetClient(createServerConfig(), dataStore);
        dataStore.setNetClient(netClient);
    }

    public DataStore getAccountManager() {
        return dataStore;
    }

    public NetClient getNetClient() {
        return netClient;
    }

    /**
     * Forgets the signed-in SDK account and everything loaded for it.
     */
    public void cleanUser() {
        dataStore.clear();
    }

    /**
     * Icon URL of a platform app from the loaded app list; null when the app is not listed.
     */
    public String getAppIconUrl(String appId) {
        // A linear scan of the loaded list. It stays empty until an account object with "apps" was
        // set.
        for (AppInfo app : dataStore.getApps()) {
            if (app.getAppId().equals(appId)) {
                return app.getIcon();
            }
        }
        return null;
    }

    public static String getIconCachePath() {
        // Needs instance, so this is only usable after onCreate.
        return new File(instance.getCacheDir(), "appicon").getPath();
    }

    public static String getProfileCachePath() {
        return new File(instance.getCacheDir(), "profile").getPath();
    }
}

package com.quaravio.arena.app;

import android.app.Activity;
import android.os.Handler;

import com.dallevel.app.ActivityDelegate;
import com.dallevel.app.AppCache;
import com.dallevel.config.ServerConfig;
import com.dallevel.data.ConfigEntry;
import com.dallevel.fragment.FragmentBase;
import com.dallevel.fragment.PageFragment;
import com.dallevel.net.NetClient;
import com.quaravio.logic.ConfigProvider;
import com.quaravio.logic.ServiceRegistry;
import com.quaravio.logic.UserAccountHelper;
import com.quaravio.logic.DataManager;
import com.quaravio.util.BitmapHelper;
import com.quaravio.util.CacheManager;
import com.quaravio.util.NetworkManager;
import com.quaravio.util.ResourceManager;
import com.quaravio.util.SoundManager;
import com.quaravio.util.SettingsManager;
import com.quaravio.util.ThemeManager;
import com.quaravio.ui.ArenaPageDelegate;

import java.util.ArrayList;

/**
 * Application-wide cache that wires the game's singletons together and supplies server config,
 * activity delegates and config lookups to the shared app framework.
 */
public class ArenaApplication extends AppCache {

    private static String appKey = "YOUR_APP_KEY";

    /**
     * Linear scan over the loaded config entries; the first entry whose key matches wins, and null
     * is returned when no entry has that key.
     */
    @Override
    public String findValueByKey(String key) {
        for (ConfigEntry item : (ArrayList<ConfigEntry>) DataManager.getInstance().getConfigEntries()) {
            if (item.getKey().equals(key)) {
                return item.getValue();
            }
        }
        return null;
    }

    @Override
    public ServerConfig createServerConfig() {
        NetClient.setAppKey(appKey);
        return ConfigProvider.getServerConfig();
    }

    public static boolean initialized = false;
    public static int designWidth = 480;
    public static int itemsPerRow = 13;

    /**
     * Runs the one-time startup sequence and reports on the handler: message 0 for ready, -1 when
     * registration or data loading throws. A second call only sends 0 again.
     */
    public void initialize(Handler handler) {
        if (initialized) {
            handler.sendEmptyMessage(0);
        } else {
            // The flag is set before any init work, so a failed attempt is not retried by a later
            // call; that call just reports 0.
            initialized = true;
            ServiceRegistry.getInstance().init(this);
            SoundManager.getInstance().init(this);
            ThemeManager.getInstance().init(this);
            NetworkManager.getInstance().init(this);
            ResourceManager.getInstance().init(this);
            SettingsManager.getInstance().init(this);

            // initialize BitmapHelper with the screen density
            BitmapHelper.init(this, getApplicationContext().getResources().getDisplayMetrics().density);

            // initialize DataManager
            DataManager.init(getFilesDir().getPath());

            // initialize CacheManager
            CacheManager.getInstance().init(getApplicationContext());

            // Registration must finish before the data load, and either failing sends -1 instead
            // of 0.
            try {
                if (!UserAccountHelper.isRegistered(getApplicationContext())) {
                    UserAccountHelper.register(getApplicationContext());
                }
                DataManager.getInstance().load(getApplicationContext(), false);
                handler.sendEmptyMessage(0);
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(-1);
            }
        }
    }

    @Override
    public Class getMainActivityClass() {
        return null;
    }

    @Override
    public void cleanUser() {
        super.cleanUser();
        UserAccountHelper.clearUser(this);
    }

    @Override
    public FragmentBase createFragment(Activity activity) {
        return null;
    }

    @Override
    public ActivityDelegate createActivityDelegate(Activity activity, PageFragment fragment) {
        return new ArenaPageDelegate(activity, fragment);
    }
}

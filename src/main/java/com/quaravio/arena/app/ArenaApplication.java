/*
 * Application object that plugs this app into the AppCache base. It answers config lookups from
 * the account manager's entries, builds the server config after setting the network key, names
 * MainActivity as the main screen and wraps pages in ArenaPageDelegate. initialize runs a startup
 * sequence guarded by the static initialized flag. Settings singletons load first, then the bitmap
 * cache density and data path are set, and only then are the stored version and game data handled
 * inside the try block.
 */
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
import com.quaravio.arena.MainActivity;
import com.quaravio.arena.R;
import com.quaravio.request.AccountStore;
import com.quaravio.request.GameDataManager;
import com.quaravio.request.ServerLineManager;
import com.quaravio.util.BitmapCache;
import com.quaravio.util.DeleteSettings;
import com.quaravio.util.FunnySettings;
import com.quaravio.util.LocalizedStrings;
import com.quaravio.util.NotifySettings;
import com.quaravio.util.SoundSettings;
import com.quaravio.ui.ArenaPageDelegate;

import java.util.ArrayList;

public class ArenaApplication extends AppCache {

    private static String appKey = "YOUR_APP_KEY";

    @Override
    public String findValueByKey(String key) {
        // Linear scan in list order. The first entry whose key equals the argument wins, and null
        // is returned when none does or the list is empty.
        for (ConfigEntry item : (ArrayList<ConfigEntry>) getAccountManager().getConfigEntries()) {
            if (item.getKey().equals(key)) {
                return item.getValue();
            }
        }
        return null;
    }

    @Override
    public ServerConfig createServerConfig() {
        // The key goes onto NetClient as a side effect of every config creation, before the config
        // object is built.
        NetClient.setAppKey(appKey);
        return new ServerConfig(getString(R.string.dallevel_app_id), getString(R.string.dallevel_url));
    }

    /**
     * Static, so the flag lasts for the process and is shared by every call to initialize.
     */
    public static boolean initialized = false;
    public static int designWidth = 480;
    public static int itemsPerRow = 13;

    /**
     * Runs the one-time startup sequence and reports on the handler: message 0 for ready, -1 when
     * registration or data loading throws. A call after a success only sends 0 again.
     */
    public void initialize(Handler handler) {
        if (initialized) {
            handler.sendEmptyMessage(0);
        } else {
            // The flag is set only once the data has loaded, so a later call retries a failed attempt.
            ServerLineManager.getInstance().loadSettings(this);
            // These loads sit outside the try, so an exception from them reaches the caller and no
            // handler message is sent. On a retry they all run again.
            SoundSettings.getInstance().load(this);
            FunnySettings.getInstance().load(this);
            DeleteSettings.getInstance().load(this);
            LocalizedStrings.getInstance().load(this);
            NotifySettings.getInstance().load(this);

            // initialize BitmapCache with the screen density
            BitmapCache.initialize(this, getApplicationContext().getResources().getDisplayMetrics().density);

            // initialize GameDataManager
            GameDataManager.setBasePath(getFilesDir().getPath());

            try {
                // The version is recorded before game data init, so if init then throws, the saved
                // version stays.
                if (!AccountStore.isUpToDate(getApplicationContext())) {
                    AccountStore.saveVersion(getApplicationContext());
                }
                GameDataManager.getInstance().init(getApplicationContext(), false);
                initialized = true;
                handler.sendEmptyMessage(0);
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(-1);
            }
        }
    }

    @Override
    public Class getMainActivityClass() {
        return MainActivity.class;
    }

    @Override
    public void cleanUser() {
        super.cleanUser();
        // Runs after the base cleanup, so the stored password is cleared on top of whatever the
        // base class clears.
        AccountStore.clearPassword(this);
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

/*
 * Singleton created by init that connects the app to the com.tapjoy classes. The constructor reads
 * two manifest meta-data strings and passes them to f.a. It then loads any pending spend amount
 * from the "adSettings" preferences and passes itself to f.a under its interface types. Finally it
 * either resubmits that pending spend or requests the balance. spendPoints saves the amount before
 * each spend and c(int) clears it, so an unconfirmed spend is sent again at the next init. Balance
 * callbacks store the value and post BalanceUpdateTask, which hands it to the PointsListener.
 */
package com.garvonor.android.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import com.tapjoy.ac;
import com.tapjoy.f;
import com.tapjoy.n;
import com.tapjoy.u;
import com.tapjoy.v;

/**
 * TapjoyAdManager.java - Tapjoy ads manager.
 */
public class TapjoyAdManager implements ac, n, u, v {
    static final String TAG = TapjoyAdManager.class.getCanonicalName();

    /**
     * Null until init runs; each further init replaces it with a new manager.
     */
    private static TapjoyAdManager instance;

    private Context context;

    private int spending;
    private int earnedPoints;
    /**
     * Last points value from b(int) or c(int); BalanceUpdateTask reads it when the posted runnable
     * runs.
     */
    int balance;

    PointsListener listener;
    final Handler handler;

    /**
     * One shared runnable, so each run reads balance as it is when it executes, not when it was
     * posted.
     */
    final Runnable balanceRunnable;

    private TapjoyAdManager(final Context context) {
        this.spending = 0;
        this.earnedPoints = 0;
        this.balance = 0;
        this.context = null;
        // A Handler made with no arguments binds to the Looper of the thread calling init. init
        // must therefore run on a Looper thread, normally the main one.
        this.handler = new Handler();
        this.listener = null;
        this.balanceRunnable = new BalanceUpdateTask(this);
        this.context = context;
        // 从manifest中取得Tapjoy参数
        try {
            final PackageManager packageManager
                = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                context.getPackageName(), PackageManager.GET_META_DATA);
            String appId = applicationInfo.metaData.getString("TAPJOY_APP_ID");
            String appSecret
                = applicationInfo.metaData.getString("TAPJOY_APP_SECRET");
            Log.d(TAG, "appId=" + appId);
            f.a(context, appId, appSecret);
        } catch (Exception e) {
            Log.e(TAG, "failed to get tapjoy appId/secret");
        }
        // 保存中充值了没有到账的积分数
        SharedPreferences settings = this.context.getSharedPreferences(
            "adSettings", Context.MODE_PRIVATE);
        // Amount passed to spendPoints whose confirming c(int) has not yet arrived; 0 when nothing
        // is pending.
        this.spending = settings.getInt("spending", 0);
        Log.d(TAG, "loadSettings spending=" + spending);
        f.a();
        f.a((ac)this);
        f.a();
        f.a((n)this);
        // Example: after spendPoints(50) and a restart before c(int) runs, spending is 50, so the
        // same amount goes to f.a(spending, this) instead of a balance request.
        if (spending > 0) {
            // 转账未成功，还是积分多少分
            f.a();
            f.a(spending, this);
        } else {
            f.a();
            f.a((u)this);
        }
    }

    public static void init(final Context context) {
        instance = new TapjoyAdManager(context);
    }

    public static TapjoyAdManager getInstance() {
        return instance;
    }

    public static void setUserId(final String userId) {
        f.a();
        f.a(userId);
    }

    /** Makes sure the SDK's connect instance exists before the offer wall is opened. */
    public static void prepare() {
        f.a();
    }

    public static void showOffers() {
        f.a();
        f.c();
    }

    public static void stopSession() {
        f.a();
        f.b();
    }

    /**
     * commit writes on the calling thread, and its boolean result is ignored.
     */
    private void saveSettings() {
        SharedPreferences.Editor editor = context.getSharedPreferences(
            "adSettings", Context.MODE_PRIVATE).edit();
        editor.putInt("spending", spending);
        Log.d(TAG, "saveSettings spending=" + spending);
        editor.commit();
    }

    @Override
    public final void a() {
        Log.d(TAG, "videoReady");
    }

    @Override
    public final void a(final int earnedPoints) {
        Log.d(TAG, "earnedTapPoints: " + earnedPoints);
        this.earnedPoints = earnedPoints;
    }

    public final void setPointsListener(final PointsListener listener) {
        this.listener = listener;
    }

    @Override
    public final void a(final String error) {
        Log.d(TAG, "getUpdatePointsFailed: " + error);
    }

    @Override
    public final void b() {
        Log.d(TAG, "videoComplete");
    }

    /**
     * Stores the points as the balance and posts the listener update onto the handler's thread.
     */
    @Override
    public final void b(final int points) {
        Log.d(TAG, "getUpdatePoints: " + points);
        this.balance = points;
        handler.post(balanceRunnable);
    }

    @Override
    public final void b(final String error) {
        Log.d(TAG, "getUpdatePointsFailed: " + error);
    }

    @Override
    public final void c(final int points) {
        // spend succeeded
        Log.d(TAG, "getSpendPointsResponse: " + points);
        // Clearing and saving before posting means a restart from here on does not resend the
        // spend.
        spending = 0;
        this.balance = points;
        saveSettings();
        handler.post(balanceRunnable);
    }

    @Override
    public final void d(final int statusCode) {
        Log.d(TAG, "videoError " + statusCode);
        // Codes other than 1 to 3 produce only the first log line.
        switch (statusCode) {
            case 1:
                Log.d(TAG, "- STATUS_MEDIA_STORAGE_UNAVAILABLE");
                break;
            case 2:
                Log.d(TAG, "- STATUS_NETWORK_ERROR_ON_INIT_VIDEOS");
                break;
            case 3:
                Log.d(TAG, "- STATUS_UNABLE_TO_PLAY_VIDEO");
                break;
            default:
                break;
        }
    }

    /**
     * The result arrives later through b(int) or b(String), not as a return value.
     */
    public final void requestBalance() {
        Log.d(TAG, "getBalance");
        f.a();
        f.a((u)this);
    }

    /**
     * Saving before the call lets the pending amount survive a crash. A second call before c(int)
     * overwrites spending with the newer amount.
     */
    public final void spendPoints(final int points) {
        Log.d(TAG, "spend " + points);
        spending = points;
        saveSettings();
        f.a();
        f.a(points, this);
    }

    /**
     * True from spendPoints until c(int) resets spending, including across restarts through the
     * saved setting.
     */
    public final boolean hasSpending() {
        return spending > 0;
    }
}

/*
 * Wraps the Tapjoy SDK in one shared instance and turns its point callbacks into balance updates
 * for a single listener. initialise(context) must run first: it reads the app id and secret from
 * the manifest meta-data, connects, registers this object for earned-point notices and requests
 * the current balance. Each reply carrying a total stores it in _balance and posts _updateBalance,
 * so the listener runs on the handler's thread rather than the SDK callback's thread. Failure
 * callbacks only log.
 */
package com.garvonor.android.offer;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import com.tapjoy.TapjoyAwardPointsNotifier;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyLog;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;

/*
 * Offer wall integrated implementation using tapjoy services.
 */
public class Offer implements TapjoyNotifier, TapjoySpendPointsNotifier, TapjoyAwardPointsNotifier, TapjoyEarnedPointsNotifier {
	private final static String LOGCAT_TAG = Offer.class.getCanonicalName();
	/**
	 * Set only by initialise; getInstance returns null until initialise has run.
	 */
	private static Offer _inst = null;
	
	/*
	 * Listener to offer balance update.
	 */
	public interface Listener {
		public void onOfferBalanceUpdate(int balance);
	}

	private int _earnedPoints = 0;
	private int _balance = 0;
	/**
	 * Created without a Looper argument, so it binds to the looper of the thread that calls
	 * initialise, and posted updates run there.
	 */
	final Handler _handler = new Handler();
	private Listener _listener = null;
	/**
	 * Reads _balance when it runs, not when it was posted, so two quick posts both deliver the
	 * latest total.
	 */
	final Runnable _updateBalance = new Runnable() {
		public void run() {
			Log.i(LOGCAT_TAG, "_updateBalance: " + _balance);
			// A negative balance is never passed to the listener.
			if (_balance >= 0) {
				_listener.onOfferBalanceUpdate(_balance);
			}
		}
	};

	private Offer(Context context) {
		try {
			PackageManager pkgMgr = context.getPackageManager();
			// GET_META_DATA is required for appInfo.metaData to be filled from the manifest's
			// meta-data entries.
			ApplicationInfo appInfo = pkgMgr.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			String appId = appInfo.metaData.getString("TAPJOY_APP_ID");
			String secret = appInfo.metaData.getString("TAPJOY_APP_SECRET");
			Log.d(LOGCAT_TAG, "appId=" + appId);
			TapjoyConnect.requestTapjoyConnect(context, appId, secret);
		} catch (Exception e) {
			// A failed lookup is only logged; the instance calls below still run.
			Log.e(LOGCAT_TAG, "failed to get tapjoy appId/secret");
		}
		TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(this);
		TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this); // fetch current balance.
	}

	/**
	 * _updateBalance calls _listener without a null check, so set it before the first balance
	 * reply arrives.
	 */
	public void setListener(Listener listener) {
		_listener = listener;
	}

	public static Offer getInstance() {
		return _inst;
	}
	
	public static void initialise(Context context) {
		_inst = new Offer(context);
	}
	
	public void setTestMode(boolean active) {
		TapjoyLog.enableLogging(active);
	}
	
	public void showOffers() {
		TapjoyConnect.getTapjoyConnectInstance().showOffers();
	}
	
	/**
	 * The result arrives later through getUpdatePoints or getUpdatePointsFailed, not as a return
	 * value.
	 */
	public void getBalance() {
		TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);
	}
	
	/**
	 * The reply comes through getSpendPointsResponse or its Failed variant, and the total reported
	 * there replaces _balance.
	 */
	public void spend(int amount) {
		TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(amount, this);
	}

	/*
	 * Implements TapjoyNotifier
	 */
	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		Log.i(LOGCAT_TAG, "getUpdatePoints: " + pointTotal);
		// The SDK reports a whole total, so it replaces _balance instead of being added to it.
		_balance = pointTotal;
		_handler.post(_updateBalance);
	}

	@Override
	public void getUpdatePointsFailed(String error) {
		Log.i(LOGCAT_TAG, "getUpdatePointsFailed: " + error);
	}

	/*
	 * Implements TapjoySpendPointsNotifier
	 */
	@Override
	public void getSpendPointsResponse(String currencyName, int pointTotal) {
		Log.i(LOGCAT_TAG, "getSpendPointsResponse: " + pointTotal);
		_balance = pointTotal;
		_handler.post(_updateBalance);
	}

	@Override
	public void getSpendPointsResponseFailed(String error) {
		Log.i(LOGCAT_TAG, "getUpdatePointsFailed: " + error);
	}

	/*
	 * Implements TapjoyAwardPointsNotifier
	 */
	@Override
	public void getAwardPointsResponse(String currencyName, int pointTotal) {
		Log.i(LOGCAT_TAG, "getAwardPointsResponse: " + pointTotal);
		_balance = pointTotal;
		_handler.post(_updateBalance);
	}

	@Override
	public void getAwardPointsResponseFailed(String error) {
		Log.i(LOGCAT_TAG, "getAwardPointsResponseFailed: " + error);
	}

	/*
	 * Implements TapjoyEarnedPointsNotifier
	 */
	@Override
	public void earnedTapPoints(int amount) {
		Log.i(LOGCAT_TAG, "earnedTapPoints: " + amount);
		// Keeps only the latest amount; it neither changes _balance nor notifies the listener.
		_earnedPoints = amount;
	}
}

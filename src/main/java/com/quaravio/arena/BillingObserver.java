/*
 * Opens a purchase page from a PendingIntent and routes purchase-error callbacks to an abstract
 * handler for subclasses. If the activity's startIntentSender method is found by reflection, it is
 * called; otherwise the PendingIntent is sent directly.
 */
package com.quaravio.arena;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.util.Log;

import java.lang.reflect.Method;

public abstract class BillingObserver extends IntentLauncher {
	private final static String TAG = "@@Observer@@";
	private static final Class[] START_INTENT_SENDER_SIG = new Class[] {
			IntentSender.class, Intent.class, int.class, int.class, int.class };

	// startIntentSender接口不一定存在，因此通过反射获取；获取不到时直接发送PendingIntent
	public BillingObserver(Activity activity) {
		super(activity);
		_activity = activity;
		try {
			_startIntentSender = _activity.getClass().getMethod(
					"startIntentSender", START_INTENT_SENDER_SIG);
		} catch (SecurityException | NoSuchMethodException e) {
			_startIntentSender = null;
		}
	}

	private Activity _activity;
	private Method _startIntentSender;
	/**
	 * Reused for every openPurchasePage call; it is overwritten before each invoke.
	 */
	private Object[] _startIntentSenderArgs = new Object[5];

	public abstract void onBillingSupported(boolean supported);

	public abstract void onRequestPurchaseError();

	@Override
	public final void onPurchaseError() {
		onRequestPurchaseError();
	}

	/**
	 * Display the checkout page
	 */
	public void openPurchasePage(PendingIntent pendingIntent, Intent intent) {
		if (_startIntentSender != null) {
			try {
				_startIntentSenderArgs[0] = pendingIntent.getIntentSender();
				_startIntentSenderArgs[1] = intent;
				// Zero flags mask, flag values and extra flags: the intent is started without
				// changing its flags.
				_startIntentSenderArgs[2] = Integer.valueOf(0);
				_startIntentSenderArgs[3] = Integer.valueOf(0);
				_startIntentSenderArgs[4] = Integer.valueOf(0);
				_startIntentSender.invoke(_activity, _startIntentSenderArgs);
			} catch (Exception e) {
				// Failures are only logged, so the caller gets no signal.
				Log.e(TAG, "Error start activity:\t" + e);
			}

		} else
			try {
				pendingIntent.send(_activity, 0, intent);
			} catch (PendingIntent.CanceledException e) {
				Log.e(TAG, "Error start activity:\t" + e);
			}
	}
}

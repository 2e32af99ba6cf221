package com.quaravio.arena;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Launches a billing PendingIntent through Activity.startIntentSender when the
 * activity has that method, otherwise through PendingIntent.send.
 */
public abstract class IntentLauncher {
    /**
     * Holds either the found startIntentSender method or null, in which case PendingIntent.send is
     * used.
     */
    private Activity activity;
    private Method startIntentSenderMethod;
    /**
     * The parameter types must match startIntentSender exactly, or getMethod fails and the
     * fallback is used.
     */
    private static final Class[] START_SENDER_PARAMS = { IntentSender.class, Intent.class, int.class, int.class, int.class};
    /**
     * One argument array is reused for every launch, so launches from more than one thread at once
     * would overwrite each other's values.
     */
    private Object[] args = new Object[5];

    public IntentLauncher(Activity activity) {
        this.activity = activity;
        /** Look up startIntentSender by reflection. */
        try {
            // A security error while looking up the method is treated like a missing method.
            startIntentSenderMethod = this.activity.getClass().getMethod("startIntentSender", START_SENDER_PARAMS);
        } catch (SecurityException e) {
            startIntentSenderMethod = null;
        } catch (NoSuchMethodException e) {
            startIntentSenderMethod = null;
        }
    }

    public final void launchIntentSender(PendingIntent pendingIntent, Intent intent) {
        if (startIntentSenderMethod != null) {
            // startIntentSender was found
            try {
                args[0] = pendingIntent.getIntentSender();
                args[1] = intent;
                args[2] = 0;
                args[3] = 0;
                args[4] = 0;
                startIntentSenderMethod.invoke(activity, args);
            } catch (Exception e) {
                Log.e("@@Observer@@", "Error start activity:\t" + e);
            }
        } else {
            // fall back to the pending intent's send() method
            try {
                pendingIntent.send(activity, 0, intent);
            } catch (PendingIntent.CanceledException e) {
                Log.e("@@Observer@@", "Error start activity:\t" + e);
            }
        }
    }

	/** Called when a purchase request returns no purchase intent. */
	public abstract void onPurchaseError();

	/** Reports whether billing is supported. */
	public abstract void onBillingSupported(boolean flag);
}

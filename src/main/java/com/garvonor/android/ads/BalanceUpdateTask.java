/*
 * Runnable that logs the manager's current balance and, when a listener is set, calls
 * onBalanceChanged with it. The manager posts it to its handler, so the listener runs on that
 * handler's thread.
 */
package com.garvonor.android.ads;

import android.util.Log;

final class BalanceUpdateTask implements Runnable {
    final TapjoyAdManager adManager;

    BalanceUpdateTask(final TapjoyAdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public final void run() {
        Log.d(TapjoyAdManager.TAG, "_balanceUpdateHandler: "
            + adManager.balance);
        if (adManager.listener != null) {
            adManager.listener.onBalanceChanged(adManager.balance);
        }
    }
}

// Stand-in for the Tapjoy SDK's TapjoyConnect (host: Tapjoy offer wall): no ad network here. The
// points balance starts at 0 and nothing credits it; spends take from it.
package com.tapjoy;

import android.content.Context;

public final class TapjoyConnect {
	private static TapjoyConnect instance;
	private int points;

	public static void requestTapjoyConnect(Context context, String appId, String secret) {
		instance = new TapjoyConnect();
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
	}

	/**
	 * Answers synchronously here; the real SDK queries Tapjoy's server.
	 */
	public void getTapPoints(TapjoyNotifier notifier) {
		notifier.getUpdatePoints("points", points);
	}

	public void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier) {
		if (amount > points) {
			notifier.getSpendPointsResponseFailed("Balance too low");
			return;
		}
		points -= amount;
		notifier.getSpendPointsResponse("points", points);
	}

	/** Opens the offer wall: there is none here. */
	public void showOffers() {
	}
}

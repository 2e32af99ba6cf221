// Stand-in for the Tapjoy SDK's connect class (com.tapjoy.f): no ad network here. It keeps a points
// balance that starts at 0 and that it never credits on its own; spends take from it.
package com.tapjoy;

import android.content.Context;

public final class f {
	private static f instance;
	private static int points;

	public static void a(Context context, String appId, String secret) {
		instance = new f();
	}

	public static f a() {
		return instance;
	}

	public static void a(ac notifier) {
	}

	public static void a(n notifier) {
	}

	public static void a(u notifier) {
		notifier.b(points);
	}

	public static void a(int amount, v notifier) {
		if (amount > points) {
			notifier.b("Balance too low");
			return;
		}
		points -= amount;
		notifier.c(points);
	}

	public static void a(String userId) {
	}

	public static void b() {
	}

	/** Opens the offer wall: there is none here. */
	public static void c() {
	}
}

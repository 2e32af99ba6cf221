// Stand-in for the Tapjoy SDK's log switch.
package com.tapjoy;

public final class TapjoyLog {
	/**
	 * Does nothing here, unlike the SDK's log switch.
	 */
	public static void enableLogging(boolean enable) {
	}
}

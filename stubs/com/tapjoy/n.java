// Stand-in for the Tapjoy SDK's earned-points notifier (com.tapjoy.n).
package com.tapjoy;

public interface n {
	void a(int earnedPoints);
}

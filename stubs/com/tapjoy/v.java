// Stand-in for the Tapjoy SDK's spend-points notifier (com.tapjoy.v).
package com.tapjoy;

public interface v {
	void c(int points);

	void b(String error);
}

// Stand-in for the Tapjoy SDK's get-points notifier (com.tapjoy.u).
package com.tapjoy;

public interface u {
	void b(int points);

	void a(String error);
}

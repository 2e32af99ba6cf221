// Stand-in for the Tapjoy SDK's video notifier (com.tapjoy.ac); no Tapjoy SDK is served by a registry here.
package com.tapjoy;

public interface ac {
	void a();

	void b();

	void d(int statusCode);
}

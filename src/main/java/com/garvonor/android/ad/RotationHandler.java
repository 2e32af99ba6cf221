package com.garvonor.android.ad;

import android.os.Handler;

/**
 * Handler of an AdvertisementRotatingView's rotation, bound to the thread that builds the view.
 */
final class RotationHandler extends Handler {
	private final AdvertisementRotatingView view;

	/**
	 * The no-argument Handler constructor binds to the calling thread's Looper, which must already
	 * exist.
	 */
	RotationHandler(AdvertisementRotatingView view) {
		this.view = view;
	}
}

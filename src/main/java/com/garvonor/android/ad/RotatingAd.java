package com.garvonor.android.ad;

/**
 * One advertisement in the rotation of an AdvertisementRotatingView.
 */
interface RotatingAd {
	/** Whether this ad can be shown in the view now. */
	boolean canShow(AdvertisementRotatingView view);

	/** Releases the ad when the rotation stops. */
	void destroy();
}

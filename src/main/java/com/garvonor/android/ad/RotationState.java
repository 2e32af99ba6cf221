package com.garvonor.android.ad;

/**
 * Rotation state of an AdvertisementRotatingView.
 */
enum RotationState {
	/**
	 * STOPPED is the only state.
	 */
	STOPPED
}

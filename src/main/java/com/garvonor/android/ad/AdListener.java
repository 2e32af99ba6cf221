package com.garvonor.android.ad;

/**
 * Listener set on an AdvertisementRotatingView.
 */
public interface AdListener {
}

/*
 * Callback that receives each new point balance the manager reports.
 */
package com.garvonor.android.ads;

/**
 * PointsListener.java - Points listener.
 */
public interface PointsListener {
    void onBalanceChanged(final int balance);
}

/*
 * Sets up the nav, message and world-message bars with false, then shows the level-up popup if the
 * launching intent carries pop_lvup set to true. ShowNavRunnable does the same with true.
 */
package com.quaravio.arena;

final class HideNavRunnable implements Runnable {
    final NavActivity activity;

    HideNavRunnable(NavActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.initNavBar( false);
        activity.initMessageBar( false);
        activity.initWorldMessageBar( false);
        if (activity.getIntent().getBooleanExtra("pop_lvup", false)) {
            activity.showLevelUpPopup();
        }
    }
}

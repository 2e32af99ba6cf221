/*
 * Sets up the nav, message and world-message bars with true, then shows the level-up popup if the
 * launching intent carries pop_lvup set to true. HideNavRunnable does the same with false.
 */
package com.quaravio.arena;

final class ShowNavRunnable implements Runnable {
    final NavActivity activity;

    ShowNavRunnable(NavActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.initNavBar( true);
        activity.initMessageBar( true);
        activity.initWorldMessageBar( true);
        if (activity.getIntent().getBooleanExtra("pop_lvup", false)) {
            activity.showLevelUpPopup();
        }
    }
}

package com.quaravio.arena;

/**
 * Same as ShowNavRunnable but passes false; the level-up check does not depend on the flag.
 */
final class HideNavRunnable implements Runnable {
    final NavActivity activity;

    HideNavRunnable(NavActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        NavActivity.access$100(activity, false);
        NavActivity.access$300(activity, false);
        NavActivity.access$500(activity, false);
        if (activity.getIntent().getBooleanExtra("pop_lvup", false)) {
            NavActivity.access$400(activity);
        }
    }
}

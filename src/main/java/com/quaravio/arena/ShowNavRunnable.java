package com.quaravio.arena;

/**
 * Runs the three nav steps with true, then the level-up step if the intent asks for it.
 */
final class ShowNavRunnable implements Runnable {
    final NavActivity activity;

    ShowNavRunnable(NavActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        NavActivity.access$100(activity, true);
        NavActivity.access$300(activity, true);
        NavActivity.access$500(activity, true);
        if (activity.getIntent().getBooleanExtra("pop_lvup", false)) {
            NavActivity.access$400(activity);
        }
    }
}

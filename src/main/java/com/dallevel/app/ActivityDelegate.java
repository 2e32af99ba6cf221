package com.dallevel.app;

import android.app.Activity;

import com.dallevel.fragment.PageFragment;

/**
 * Hook an app supplies (AppCache.createActivityDelegate) for a page of an SDK screen.
 */
public class ActivityDelegate {
    /**
     * Set once by the constructor; a subclass acts on this activity and page.
     */
    protected final Activity activity;
    protected final PageFragment fragment;

    public ActivityDelegate(Activity activity, PageFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }
}

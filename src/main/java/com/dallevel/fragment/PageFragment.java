package com.dallevel.fragment;

/**
 * A page of an SDK screen that an app's ActivityDelegate may hook into.
 */
public abstract class PageFragment extends FragmentBase {
}

package com.quaravio.arena;

import android.view.View;

/**
 * Base of the tower, explore, Christmas and honour wall screens. Everything else they use is
 * NavActivity's and BaseActivity's; this adds the screen's own loading indicator.
 */
public abstract class BaseTowerActivity extends NavActivity {
	/**
	 * An in-layout loading indicator, null when the screen has none; the blocking loading dialog
	 * (showBlockingLoading/hideLoading) is separate from it.
	 */
	protected View loadingView;

	/**
	 * Hiding uses INVISIBLE, not GONE, so the indicator keeps its space; with no loadingView this
	 * does nothing.
	 */
	public void setLoading(boolean loading) {
		if (loadingView != null) {
			loadingView.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
		}
	}
}

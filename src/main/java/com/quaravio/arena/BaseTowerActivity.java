package com.quaravio.arena;

import android.view.View;

/**
 * Base of the tower, explore and honour wall screens. Everything else they use is NavActivity's
 * and BaseActivity's; this adds the screen's own loading indicator.
 */
public abstract class BaseTowerActivity extends NavActivity {
	/**
	 * An in-layout loading indicator; when none is set, setLoading uses the loading dialog.
	 */
	protected View loadingView;

	public void setLoading(boolean loading) {
		if (loadingView != null) {
			loadingView.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
		} else if (loading) {
			showBlockingLoading(getString(R.string.txt_msg_loading));
		} else {
			hideLoading();
		}
	}
}

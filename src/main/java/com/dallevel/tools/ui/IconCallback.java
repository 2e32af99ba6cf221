package com.dallevel.tools.ui;

/**
 * Told when an AppIconView has shown a loaded icon.
 */
public interface IconCallback {

	/**
	 * Called only after a decoded bitmap has been set on the view.
	 */
	void onIconLoaded(AppIconView view);

}

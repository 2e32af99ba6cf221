package com.dallevel.tools.ui;

/**
 * Supplies the text a DynamicTextView shows on each draw.
 */
public interface TextRefreshListener {

	/**
	 * Runs on every draw, so slow work here slows each frame.
	 */
	CharSequence onRefresh();

}

package com.quaravio.arena;

import android.view.View;

import com.quaravio.ui.BaseAction;

/**
 * Asynchronously enables the target view.
 */
final class EnableViewTask extends BaseAction {
	
	/**
	 * Main activity of the arena.
	 */
	final ArenaActivity activity;
	
	/**
	 * The target view to enable.
	 */
	private final View view;
	
	/**
	 * Creates an action to handle asynchronous enablement of the view.
	 * 
	 * @param activity the activity that displays the view to enable
	 * @param view the view to be enabled
	 */
	EnableViewTask(ArenaActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}
	
	/**
	 * Turns the view on when the action runs. Nothing in this class turns it off again.
	 */
	@Override
	public final void perform() {
		view.setEnabled(true);
	}
}

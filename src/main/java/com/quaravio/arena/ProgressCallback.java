package com.quaravio.arena;

/**
 * Callback run when the loading dialog is shown or hidden.
 */
public abstract class ProgressCallback {
	
	/**
	 * Activity that runs the dialog.
	 */
	final BaseActivity activity;
	
	/**
	 * Executes immediately when the progress shows.
	 */
	public abstract void onShown();
	
	/**
	 * Executes immediately when the progress hides.
	 */
	public void onHidden() {
	}

	/**
	 * Creates an initialization callback to show progress.
	 * 
	 * @param activity activity running the callback
	 */
	public ProgressCallback(BaseActivity activity) {
		// Subclasses must implement onShown. onHidden does nothing unless overridden.
		this.activity = activity;
	}
}

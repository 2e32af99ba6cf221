package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaravio.ui.LodingView;

/**
 * Views of the launcher's change-password dialog (dallevel_change_password_dialog): old, new and
 * repeated password, each with its error text and icon.
 */
final class ChangePasswordDialogHolder {
	final GameLuncherActivity activity;
	/**
	 * Views are assigned after construction; showLoading and hideLoading need loadingLayout and
	 * loadingView set first.
	 */
	Dialog dialog;
	View loadingLayout;
	LodingView loadingView;
	EditText oldPasswordInput;
	EditText newPasswordInput;
	EditText confirmPasswordInput;
	TextView oldPasswordError;
	TextView newPasswordError;
	TextView confirmPasswordError;
	ImageView oldPasswordErrorIcon;
	ImageView newPasswordErrorIcon;
	ImageView confirmPasswordErrorIcon;
	TextView title;
	View closeButton;
	View submitButton;

	ChangePasswordDialogHolder(GameLuncherActivity activity) {
		this.activity = activity;
	}

	/**
	 * Covers the dialog while the change is sent.
	 */
	final void showLoading() {
		// The layout is shown before the spin starts; hideLoading only hides the layout and does
		// not stop the spin.
		loadingLayout.setVisibility(View.VISIBLE);
		loadingView.startSpin();
	}

	final void hideLoading() {
		loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * Shows msg as the error of one field, or hides that error when msg is null.
	 */
	static void setError(TextView error, ImageView icon, String msg) {
		// INVISIBLE rather than GONE keeps each row's height, so the dialog does not shift when an
		// error appears or clears.
		int visibility = msg == null ? View.INVISIBLE : View.VISIBLE;
		error.setText(msg);
		error.setVisibility(visibility);
		icon.setVisibility(visibility);
	}
}

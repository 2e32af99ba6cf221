/*
 * Click handler that only dismisses the dialog it was given, so nothing typed into that dialog is
 * sent anywhere.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

final class CreateGuildCloseClick implements View.OnClickListener {
	final MainActivity activity;
	private final Dialog dialog;

	CreateGuildCloseClick(final MainActivity activity, final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View view) {
		dialog.dismiss();
	}
}

/*
 * Click handler that only dismisses the dialog it was built with.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener2 implements View.OnClickListener {

	final BaseBackpackActivity activity;

	private final Dialog dialog;

	DialogDismissListener2(BaseBackpackActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
	
}

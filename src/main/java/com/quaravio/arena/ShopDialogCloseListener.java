/*
 * Click handler that dismisses the dialog it was built with when the bound view is tapped.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

final class ShopDialogCloseListener implements View.OnClickListener {
    final ShopActivity activity;
    
    private final Dialog dialog;

	ShopDialogCloseListener(ShopActivity shopActivity, Dialog dialog) {
	  activity = shopActivity;
	  this.dialog = dialog;
	}

	public void onClick(View view) {
	  dialog.dismiss();
	}
}

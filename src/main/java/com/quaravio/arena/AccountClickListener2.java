/*
 * Click listener that forwards every click to showNextDialog on the AccountActivity it was built
 * with.
 */
package com.quaravio.arena;

import android.view.View;

final class AccountClickListener2 implements View.OnClickListener {
	
	final AccountActivity activity;
	
	AccountClickListener2(AccountActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.showNextDialog();
	}
}

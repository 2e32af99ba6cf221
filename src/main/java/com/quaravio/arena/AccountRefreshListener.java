/*
 * Click handler that forwards every click to the account activity's addCloseButton, passing true.
 */
package com.quaravio.arena;

import android.view.View;

final class AccountRefreshListener implements View.OnClickListener {
	final AccountActivity activity;

	AccountRefreshListener(AccountActivity accountactivity) {
		activity = accountactivity;
	}

	public final void onClick(View view) {
		activity.addCloseButton(true);
	}
}

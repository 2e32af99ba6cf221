package com.quaravio.arena;

import android.view.View;

/**
 * Forwards a click to a private action of the account screen.
 */
final class AccountClickListener implements View.OnClickListener {
    final AccountActivity activity;

    AccountClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AccountActivity.access$500(activity);
    }
}

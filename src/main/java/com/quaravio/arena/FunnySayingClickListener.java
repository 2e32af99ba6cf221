/*
 * Each click opens the account screen's funny saying dialog through
 * AccountActivity.showFunnySayingDialog.
 */
package com.quaravio.arena;

import android.view.View;

final class FunnySayingClickListener implements View.OnClickListener {
    final AccountActivity activity;

    FunnySayingClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AccountActivity.showFunnySayingDialog(activity);
    }
}

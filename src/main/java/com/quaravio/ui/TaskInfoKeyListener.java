/*
 * Key listener for a TaskInfoDialog window: releasing the back key dismisses the dialog.
 */
package com.quaravio.ui;

import android.view.KeyEvent;
import android.view.View;

final class TaskInfoKeyListener implements View.OnKeyListener {
    private final TaskInfoDialog dialog;
    final TaskInfoPresenter owner;

    TaskInfoKeyListener(TaskInfoPresenter owner, TaskInfoDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acting only on ACTION_UP dismisses once per press, instead of on both key-down and
        // key-up.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
            this.dialog.dismiss();
        }
        // Returning false leaves every key event unconsumed.
        return false;
    }
}

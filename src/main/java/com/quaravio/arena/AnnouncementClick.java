/*
 * Click listener that dismisses the dialog passed in with the main activity; the clicked view
 * itself plays no part.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

final class AnnouncementClick implements View.OnClickListener {
    final MainActivity activity;
    private final Dialog dialog;

    AnnouncementClick(MainActivity mainActivity, Dialog dialogToDismiss) {
        super();
        this.activity = mainActivity;
        this.dialog = dialogToDismiss;
    }

    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}

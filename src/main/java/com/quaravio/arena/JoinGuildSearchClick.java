/*
 * Submits the typed id: the input is trimmed and passed to MainActivity.openGroup with false, then
 * the dialog is dismissed.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

final class JoinGuildSearchClick implements View.OnClickListener {
    final MainActivity activity;
    private final Dialog dialog;
    private final EditText input;

    JoinGuildSearchClick(MainActivity mainActivity, EditText inputText, Dialog inputDialog) {
        super();
        this.activity = mainActivity;
        this.input = inputText;
        this.dialog = inputDialog;
    }

    public final void onClick(View view) {
        // Trimming drops surrounding spaces, so " 12 " is looked up as "12".
        String tId = this.input.getText().toString().trim();
        this.activity.openGroup(tId, false);
        this.dialog.dismiss();
    }
}

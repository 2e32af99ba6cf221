/*
 * After every edit, keeps the dialog's confirm button enabled only while the input holds at least
 * one non-space character.
 */
package com.quaravio.arena;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.quaravio.ui.SeparatedButton;

final class JoinGuildTextWatcher implements TextWatcher {
    final MainActivity activity;
    private final SeparatedButton button;
    private final EditText input;

    JoinGuildTextWatcher(MainActivity mainActivity, EditText inputText, SeparatedButton confirmButton) {
        super();
        this.activity = mainActivity;
        this.input = inputText;
        this.button = confirmButton;
    }

    public final void afterTextChanged(Editable editable) {
        String tId = this.input.getText().toString().trim();
        // Only the trimmed length counts, so "   " leaves the button disabled. Before the first
        // edit, the button keeps whatever state the caller set.
        this.button.setEnabled(tId.length() > 0);
    }

    /**
     * Only the final text matters, so the before and during callbacks do nothing.
     */
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}

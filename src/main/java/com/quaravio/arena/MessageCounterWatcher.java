/*
 * Keeps the "n/200" counter beside the compose input in step with its text. All three callbacks
 * write the counter, so the last call of each edit decides what is shown.
 */
package com.quaravio.arena;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

final class MessageCounterWatcher implements TextWatcher {
    final AddMsgClickListener parent;
    private final TextView counter;
    private final EditText input;

    MessageCounterWatcher(AddMsgClickListener parent, TextView counter,
            EditText input) {
        this.parent = parent;
        this.counter = counter;
        this.input = input;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Reads the EditText rather than s; both hold the finished text at this point.
        int count = input.getText().length();
        counter.setText(new StringBuilder().append(
                count).append("/200").toString());
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start,
            int count, int after) {
        // Here s is the text before the edit, so the counter briefly shows the old length. Typing
        // into "abc" sets 3/200, then onTextChanged and afterTextChanged set 4/200.
        int inputCount = s.length();
        counter.setText(new StringBuilder().append(
                inputCount).append("/200").toString());
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
        int inputCount = s.length();
        counter.setText(new StringBuilder().append(
                inputCount).append("/200").toString());
    }
};

/*
 * Keeps a label showing the text length against 200, matching the LengthFilter set in
 * ComposeClickListener. Each of the three TextWatcher callbacks refreshes it.
 */
package com.quaravio.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

final class CharCountWatcher implements TextWatcher {
    final ComposeClickListener owner;

    private final TextView countView;
    private final EditText editText;

    CharCountWatcher(ComposeClickListener owner, TextView countView, EditText editText) {
        this.owner = owner;
        this.countView = countView;
        this.editText = editText;
    }

    @Override
    public final void afterTextChanged(final Editable s) {
        int num = editText.getText().length();
        countView.setText(num + "/" + 200);
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start,
                                        final int count, final int after) {
        // beforeTextChanged sees the text before the edit. Typing a 13th character briefly shows
        // 12/200, then the two later callbacks overwrite it with 13/200.
        int num = s.length();
        countView.setText(num + "/" + 200);
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start,
                                    final int before, final int count) {
        int num = s.length();
        countView.setText(num + "/" + 200);
    }
}

package com.quaravio.arena;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The flag is set on any change, including text set from code, and this class never resets it.
 */
final class PasswordWatcher implements TextWatcher {
    final LoginActivity activity;

    PasswordWatcher(LoginActivity loginActivity) {
        super();
        this.activity = loginActivity;
    }

    /**
     * Acts only after each edit: every change marks the activity's password as edited.
     */
    public final void afterTextChanged(Editable editable) {
        this.activity.passwordEdited = true;
    }

    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}

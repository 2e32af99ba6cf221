package com.quaravio.arena;

import android.text.Editable;
import android.text.TextWatcher;

final class LoginTextWatcher implements TextWatcher {
    final LoginActivity activity;

    LoginTextWatcher(LoginActivity loginActivity) {
        super();
        this.activity = loginActivity;
    }

    /**
     * Acts only after each edit: every change calls the activity's static onInputChanged with this
     * activity.
     */
    public final void afterTextChanged(Editable editable) {
        LoginActivity.onInputChanged(this.activity);
    }

    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}

/*
 * Keeps a counter of the form "n/200" in step with a text input, and refreshes it from all three
 * TextWatcher callbacks.
 */
package com.quaravio.arena;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

final class MessageLengthWatcher implements TextWatcher {

  final NavActivity activity;
  private final TextView counterView;
  private final EditText inputField;

  MessageLengthWatcher(NavActivity activity, TextView counterView, EditText inputField) {
    this.activity = activity;
    this.counterView = counterView;
    this.inputField = inputField;
  }

  @Override
  public final void afterTextChanged(Editable s) {
    // Reads the length from the field's own text; for example, 12 characters gives "12/200".
    int len = inputField.getText().length();
    counterView.setText(String.valueOf(len) + "/200");
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start,
      int count, int after) {
    int len = s.length();
    // The edit has not landed yet, so s still holds the old text and this shows the previous
    // length until onTextChanged runs.
    counterView.setText(String.valueOf(len) + "/200");
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before,
      int count) {
    int len = s.length();
    counterView.setText(String.valueOf(len) + "/200");
  }
}

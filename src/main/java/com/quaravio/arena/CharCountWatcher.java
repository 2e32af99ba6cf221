/*
 * Keeps a counter label reading "length/50" in step with a text field. All three TextWatcher
 * callbacks rewrite the same label, so the last call of each edit decides what shows.
 */
package com.quaravio.arena;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

final class CharCountWatcher implements TextWatcher
{
  public final void afterTextChanged(Editable editable)
  {
    // Reads the field itself rather than the editable argument.
    int length = this.editText.getText().length();
    this.counterView.setText(new StringBuilder(String.valueOf(length)).append("/50").toString());
  }

  public final void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
    // This text is the content before the change, so the label briefly shows the old length until
    // the later callbacks update it.
    int length = text.length();
    this.counterView.setText(new StringBuilder(String.valueOf(length)).append("/50").toString());
  }

  public final void onTextChanged(CharSequence text, int start, int before, int count)
  {
    int length = text.length();
    this.counterView.setText(new StringBuilder(String.valueOf(length)).append("/50").toString());
  }

  final AccountActivity activity;
  private final TextView counterView;
  private final EditText editText;

  CharCountWatcher(AccountActivity activity, TextView counterView, EditText editText)
  {
    this.activity = activity;
    this.counterView = counterView;
    this.editText = editText;
  }
}

/*
 * Text watcher that keeps the search button enabled only while the search field holds text other
 * than whitespace.
 */
package com.quaravio.arena;

import android.text.Editable;
import android.text.TextWatcher;

import com.quaravio.ui.SeparatedButton;

final class SearchTextWatcher implements TextWatcher
{
   final FriendsActivity activity;
   private final SeparatedButton button;

   SearchTextWatcher(final FriendsActivity activity1, final SeparatedButton separatedbutton)
   {
      super();
      activity = activity1;
      button = separatedbutton;
   }

   @Override
   public final void afterTextChanged(Editable editable)
   {
      boolean flag = false;
      // The field is read from the activity rather than from the editable passed in, and trimmed,
      // so "  " keeps the button disabled.
      if (activity.searchEdit.getText().toString().trim().length() > 0)
         flag = true;
      button.setEnabled(flag);
   }

   /**
    * Only the after-change callback does work; this one and onTextChanged are empty.
    */
   @Override
   public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
   {
   }

   @Override
   public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
   {
   }
}

/*
 * Runs a friend search with the trimmed text of the search field, passing the button along to
 * searchFriend.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.ui.SeparatedButton;

final class SearchClickListener implements View.OnClickListener
{
   final FriendsActivity activity;
   private final SeparatedButton button;

   SearchClickListener(final FriendsActivity activity, final SeparatedButton button)
   {
      super();
      this.activity = activity;
      this.button = button;
   }

   @Override
   public final void onClick(final View view)
   {
      final String s = activity.searchEdit.getText().toString().trim();
      activity.searchFriend(s, button);
   }
}

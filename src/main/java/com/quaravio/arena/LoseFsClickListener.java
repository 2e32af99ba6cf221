package com.quaravio.arena;

import android.view.View;

/**
 * Opens the editor for the lose saying when tapped.
 */
final class LoseFsClickListener implements View.OnClickListener
{
   final AccountActivity activity;

   LoseFsClickListener(AccountActivity accountactivity)
   {
      super();
      activity = accountactivity;
   }

   @Override
   public final void onClick(View view)
   {
      // Every tap opens the editor again; nothing checks for one already showing.
      AccountActivity.showFunnySayingEditor(activity, false);
   }
}

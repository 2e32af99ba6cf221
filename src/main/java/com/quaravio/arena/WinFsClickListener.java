package com.quaravio.arena;

import android.view.View;

/**
 * Opens the editor for the win saying when tapped.
 */
final class WinFsClickListener implements View.OnClickListener
{
   final AccountActivity activity;

   WinFsClickListener(AccountActivity accountactivity)
   {
      super();
      activity = accountactivity;
   }

   @Override
   public final void onClick(View view)
   {
      // The editor method is static, so the activity is passed in explicitly.
      AccountActivity.showFunnySayingEditor(activity, true);
   }
}

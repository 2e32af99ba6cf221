package com.quaravio.arena;

import android.view.View;

/**
 * Refreshes the account screen when tapped.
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
      // The false argument is passed as-is to refreshAccount on every tap.
      AccountActivity.refreshAccount(activity, false);
   }
}

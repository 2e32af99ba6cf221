/*
 * Click handler that asks the owning account screen to refresh, passing false to
 * AccountActivity.refreshAccount.
 */
package com.quaravio.arena;

import android.view.View;

final class AccountRefreshClickListener implements View.OnClickListener
{
   final AccountActivity activity;

   AccountRefreshClickListener(AccountActivity accountactivity)
   {
      super();
      activity = accountactivity;
   }

   @Override
   public final void onClick(View view)
   {
      AccountActivity.refreshAccount(activity, false);
   }
}

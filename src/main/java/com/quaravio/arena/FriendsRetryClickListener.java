/*
 * Click handler that calls showNextDialog on the friends screen, the same action the refresh
 * listener takes.
 */
package com.quaravio.arena;

import android.view.View;

final class FriendsRetryClickListener implements View.OnClickListener
{
   final FriendsActivity activity;

   FriendsRetryClickListener(final FriendsActivity friendsactivity)
   {
      super();
      activity = friendsactivity;
   }

   @Override
   public final void onClick(View view)
   {
      activity.showNextDialog();
   }
}

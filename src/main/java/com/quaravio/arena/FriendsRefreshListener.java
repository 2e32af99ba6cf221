/*
 * Click handler that calls showNextDialog on the friends screen, with no other effect.
 */
package com.quaravio.arena;

import android.view.View;

final class FriendsRefreshListener implements View.OnClickListener
{
   final FriendsActivity activity;

   FriendsRefreshListener(final FriendsActivity friendsactivity)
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

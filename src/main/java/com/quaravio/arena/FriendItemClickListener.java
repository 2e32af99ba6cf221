/*
 * Opens the avatar of the friend tapped in a list, reading the PlayerCard at that position and
 * passing its key to viewAvatar.
 */
package com.quaravio.arena;

import android.view.View;
import android.widget.AdapterView;

import com.quaravio.model.PlayerCard;

final class FriendItemClickListener implements AdapterView.OnItemClickListener
{
   final FriendsActivity activity;

   FriendItemClickListener(final FriendsActivity friendsactivity)
   {
      super();
      activity = friendsactivity;
   }

   @Override
   public final void onItemClick(AdapterView adapterview, View view, int i, long l)
   {
      // The adapter's items must be PlayerCard objects or this cast throws.
      PlayerCard playercard = (PlayerCard) adapterview.getItemAtPosition(i);
      activity.viewAvatar(playercard.getKey2());
   }
}

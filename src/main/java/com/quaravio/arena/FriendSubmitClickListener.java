/*
 * Sends a social request for one unit: it shows a blocking submitting message, then passes the
 * unit's key, second name and the kind given at construction.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.Unit;

final class FriendSubmitClickListener implements View.OnClickListener
{
   final FriendsActivity activity;
   private final Unit friend;
   private final int kind;

   FriendSubmitClickListener(final FriendsActivity from, final Unit unit, final int i)
   {
      activity = from;
      friend = unit;
      kind = i;
   }

   @Override
   public final void onClick(View view)
   {
      activity.showBlockingLoading(activity.getString(R.string.txt_msg_submitting));
      // The key is cast to String, so a unit with a key of any other type throws here.
      activity.gameManager.sendSocialKey((String) friend.getKey(), friend.getName2(), kind);
   }
}

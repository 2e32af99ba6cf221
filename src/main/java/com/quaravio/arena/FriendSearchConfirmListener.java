/*
 * Confirm button of the location dialog: it closes the dialog and, if the chosen location needs
 * data, loads friends for it.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

final class FriendSearchConfirmListener implements View.OnClickListener
{
   final FriendsActivity activity;
   private final Dialog dialog;

   FriendSearchConfirmListener(final FriendsActivity friendsactivity, final Dialog dialog1)
   {
      super();
      activity = friendsactivity;
      dialog = dialog1;
   }

   @Override
   public final void onClick(View view)
   {
      dialog.dismiss();
      // A negative index means no location was picked, so nothing further happens.
      if (activity.selectedLocation < 0)
         return;
      // A request is sent when no group is set yet, its friend data is not cached, or the picked
      // location's name differs from the current group; otherwise the cached data is kept.
      if (activity.selectedGroup == null || activity.gameManager.getGiftByKey(activity.selectedGroup.getCode()) == null || !activity.selectedGroup.getName().equals(activity.locationOptions.getSelectedLocation().getName()))
      {
         activity.selectedGroup = activity.locationOptions.getSelectedLocation();
         activity.showBlockingLoading(activity.getString(R.string.txt_msg_loading));
         activity.gameManager.sendLocationDefault(activity.selectedGroup.getCode());
         return;
      }
   }
}

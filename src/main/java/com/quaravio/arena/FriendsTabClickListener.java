/*
 * Switches the friends screen between three tabs, friends, add-friend and location, each tab
 * button paired with one content view. The tapped tab's button is disabled and its view shown,
 * while the others are enabled and hidden. Opening the location tab also shows friends for the
 * chosen location group, from cache or through a server request.
 */
package com.quaravio.arena;

import android.view.View;

final class FriendsTabClickListener implements View.OnClickListener
{
   final FriendsActivity activity;
   private final View firstView;
   private final View secondView;
   private final View thirdView;

   FriendsTabClickListener(final FriendsActivity friendsactivity, final View view, final View view1, final View view2)
   {
      super();
      activity = friendsactivity;
      firstView = view;
      secondView = view1;
      thirdView = view2;
   }

   @Override
   public final void onClick(View view)
   {
      if (view.equals(activity.tabFriends))
      {
         activity.tabFriends.setEnabled(false);
         activity.tabAddFriend.setEnabled(true);
         activity.tabLocationFriend.setEnabled(true);
         firstView.setVisibility(View.VISIBLE);
         secondView.setVisibility(View.GONE);
         thirdView.setVisibility(View.GONE);
      }
      else
      {
         activity.tabFriends.setEnabled(true);
         activity.tabAddFriend.setEnabled(false);
         activity.tabLocationFriend.setEnabled(true);
         firstView.setVisibility(View.GONE);
         secondView.setVisibility(View.VISIBLE);
         thirdView.setVisibility(View.GONE);
      }
      if (view.equals(activity.tabLocationFriend))
      {
         activity.tabFriends.setEnabled(true);
         activity.tabAddFriend.setEnabled(true);
         activity.tabLocationFriend.setEnabled(false);
         firstView.setVisibility(View.GONE);
         secondView.setVisibility(View.GONE);
         thirdView.setVisibility(View.VISIBLE);
         FriendsActivity friendsactivity = activity;
         String s;
         // Without a chosen group the cache key "ALL" is used, the same code LocationAdapter2
         // gives its all-locations entry.
         if (activity.selectedGroup == null)
            s = "ALL";
         else
            s = activity.selectedGroup.getCode();
         friendsactivity.friendGroup = activity.gameManager.getGiftByKey(s);
         // With nothing cached and no chosen group, no request is sent and the list keeps what it
         // showed before.
         if (activity.friendGroup == null)
         {
            if (activity.selectedGroup != null)
            {
               activity.showBlockingLoading(activity.getString(R.string.txt_msg_loading));
               activity.gameManager.sendLocationDefault(activity.selectedGroup.getCode());
            }
         }
         else
         {
            // Cached entries go straight to the adapter with no loading shown.
            activity.locationFriendAdapter.setFriends(activity.friendGroup.getEntries());
         }
      }
   }
}

/*
 * Marks the tapped location row as chosen in the location list, keeping a single check mark.
 */
package com.quaravio.arena;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

final class FriendSelectListener implements AdapterView.OnItemClickListener
{
   final FriendsActivity activity;

   FriendSelectListener(final FriendsActivity friendsactivity)
   {
      super();
      activity = friendsactivity;
   }

   @Override
   public final void onItemClick(AdapterView adapterview, View view, int i, long l)
   {
      // The previously checked icon is cleared first so only one row shows check_box_1; on the
      // first pick there is none to clear.
      if (activity.emptyIcon != null)
         activity.emptyIcon.setImageResource(R.drawable.check_box_0);
      activity.selectedLocation = i;
      ImageView imageview = (ImageView) view.findViewById(R.id.select);
      // The icon is remembered so the next pick can clear it.
      activity.emptyIcon = imageview;
      activity.emptyIcon.setImageResource(R.drawable.check_box_1);
   }
}

/*
 * Closes the contest screen's match dialog when the bound view is clicked, with no other action.
 */
package com.quaravio.arena;

import android.view.View;

final class DismissClickListener implements View.OnClickListener
{
   final ContestActivity activity;

   DismissClickListener(final ContestActivity contestactivity)
   {
      activity = contestactivity;
   }

   @Override
   public final void onClick(View view)
   {
      activity.matchDialog.dismiss();
   }
}

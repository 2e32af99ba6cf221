/*
 * Switches the contest screen between three tabs, last, current and champion, each with its own
 * button and content view. The tapped tab's button is disabled so it reads as selected, the other
 * two are enabled, and only its view is made visible.
 */
package com.quaravio.arena;

import android.view.View;

final class ContestTabClickListener implements View.OnClickListener
{
   final ContestActivity activity;
   private final View lastView;
   private final View currentView;
   private final View championView;

   ContestTabClickListener(final ContestActivity contestactivity, final View view, final View view1, final View view2)
   {
      activity = contestactivity;
      lastView = view;
      currentView = view1;
      championView = view2;
   }

   @Override
   public final void onClick(View view)
   {
      // Views with any other id are ignored, leaving the tabs unchanged.
      if (view.getId() == R.id.last)
      {
         activity.lastButton.setEnabled(false);
         activity.currentButton.setEnabled(true);
         activity.championButton.setEnabled(true);
         lastView.setVisibility(View.VISIBLE);
         currentView.setVisibility(View.GONE);
         championView.setVisibility(View.GONE);
      }
      else if (view.getId() == R.id.current)
      {
         activity.lastButton.setEnabled(true);
         activity.championButton.setEnabled(true);
         activity.currentButton.setEnabled(false);
         lastView.setVisibility(View.GONE);
         currentView.setVisibility(View.VISIBLE);
         championView.setVisibility(View.GONE);
      }
      else if (view.getId() == R.id.champion)
      {
         activity.lastButton.setEnabled(true);
         activity.currentButton.setEnabled(true);
         activity.championButton.setEnabled(false);
         lastView.setVisibility(View.GONE);
         currentView.setVisibility(View.GONE);
         championView.setVisibility(View.VISIBLE);
         // Only the champion tab reloads data: a blocking updating message is shown and contest
         // data is requested with 1, so the champion list is fetched again each time this tab
         // opens.
         activity.showBlockingLoading(activity.getString(R.string.txt_msg_updating));
         activity.gameManager.sendContest2Alt(1);
      }
   }
}

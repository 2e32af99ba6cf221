/*
 * Accepts a listed match: it closes the match dialog, then starts a fight with the match time,
 * both players' names, the second player's key and the fixed value 2.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.Match;

final class ContestChallengeClickListener implements View.OnClickListener
{
   final ContestActivity activity;
   private final Match challenge;

   ContestChallengeClickListener(final ContestActivity activity, final Match match)
   {
      this.activity = activity;
      challenge = match;
   }

   @Override
   public final void onClick(View view)
   {
      activity.matchDialog.dismiss();
      activity.startFight(challenge.getTime(), challenge.getFirst().getName(), challenge.getSecond().getName(), challenge.getSecond().getKey2(), 2);
   }
}

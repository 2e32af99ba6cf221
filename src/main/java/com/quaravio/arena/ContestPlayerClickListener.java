/*
 * Opens the avatar of one player in a match, chosen by which view was tapped.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.Match;
import com.quaravio.model.PlayerCard;

final class ContestPlayerClickListener implements View.OnClickListener
{
   final ContestActivity activity;
   private final Match challenge;

   ContestPlayerClickListener(final ContestActivity activity, final Match match)
   {
      this.activity = activity;
      challenge = match;
   }

   @Override
   public final void onClick(View view)
   {
      PlayerCard player = null;
      // Only the attacker view picks the first player; any other view id picks the second.
      if (view.getId() == R.id.attacker)
         player = challenge.getFirst();
      else
         player = challenge.getSecond();
      // Nothing opens when the player's key equals the current game's title.
      if (!player.getKey2().equals(activity.gameManager.getCurrentGame().getTitle()))
         activity.viewAvatar(player.getKey2());
   }
}

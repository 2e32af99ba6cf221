/*
 * Click handler for a champion row's picture: it calls showMessage on the adapter's contest screen
 * with the key of the player bound to that row.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.RankedPlayer2;

final class ChampionPicClickListener implements View.OnClickListener
{
   final ChampionAdapter adapter;
   private final RankedPlayer2 contest;

   ChampionPicClickListener(final ChampionAdapter adapter, final RankedPlayer2 rankedplayer2)
   {
      this.adapter = adapter;
      contest = rankedplayer2;
   }

   @Override
   public final void onClick(View view)
   {
      adapter.activity.showMessage(contest.getKey2());
   }
}

/*
 * Holds the four child views of a champion row, so ChampionAdapter can rebind a recycled row
 * without looking the views up again.
 */
package com.quaravio.arena;

import android.widget.ImageView;
import android.widget.TextView;

final class ChampionViewHolder
{
   final ChampionAdapter adapter;
   ImageView picture;
   TextView idView;
   TextView levelView;
   TextView nameView;

   ChampionViewHolder(final ChampionAdapter adapter1)
   {
      super();
      adapter = adapter1;
   }
}

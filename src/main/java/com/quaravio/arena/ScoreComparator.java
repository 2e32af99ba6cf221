/*
 * Orders renderables by width, widest first: for widths 30 and 50, compare returns 50 - 30 = 20,
 * which places the 50-wide one first.
 */
package com.quaravio.arena;

import com.quaravio.battle.Renderable;

import java.util.Comparator;

final class ScoreComparator implements Comparator
{
   final FightingActivity activity;

   ScoreComparator(final FightingActivity activity1)
   {
      super();
      activity = activity1;
   }

   @Override
   public final int compare(final Object obj, final Object obj1)
   {
      final Renderable renderable = (Renderable) obj;
      final Renderable renderable1 = (Renderable) obj1;
      return renderable1.getWidth() - renderable.getWidth();
   }
}

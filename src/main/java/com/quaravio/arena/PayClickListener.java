/*
 * Click handler that forwards two combatants to the adapter's listener as a battle result, the
 * first constructor argument followed by the second.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.Combatant;

final class PayClickListener implements View.OnClickListener
{
   final MessageListAdapter controller;
   private final Combatant purchase;
   private final Combatant alternate;

   PayClickListener(final MessageListAdapter adapter, final Combatant first, final Combatant second)
   {
      controller = adapter;
      purchase = first;
      alternate = second;
   }

   @Override
   public final void onClick(View view)
   {
      controller.listener.onBattleResult(purchase, alternate);
   }
}

/*
 * Starts a purchase for the tapped gold pack through the shared billing service, using that pack's
 * product id.
 */
package com.quaravio.arena;

import android.view.View;
import android.widget.AdapterView;

final class CheckoutItemClickListener implements AdapterView.OnItemClickListener
{
   final CheckoutActivity activity;
   private final CheckoutAdapter adapter;

   CheckoutItemClickListener(final CheckoutActivity activity, final CheckoutAdapter adapter)
   {
      this.activity = activity;
      this.adapter = adapter;
   }

   @Override
   public final void onItemClick(final AdapterView<?> parent, final View view, final int i, final long l)
   {
      final CheckoutItem item = adapter.getProduct(i);
      // A false return from requestPurchase is reported to the activity's billing listener as
      // billing not supported.
      if (!MainActivity.sBillingService.requestPurchase(item.productId))
         activity.billingListener.onBillingSupported(false);
   }
}

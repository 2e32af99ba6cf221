package com.quaravio.arena;

import android.app.Activity;

/**
 * Routes billing callbacks to the checkout activity; only the unsupported case shows anything.
 */
final class CheckoutLoadListener extends IntentLauncher
{
   final CheckoutActivity activity2;

   CheckoutLoadListener(final CheckoutActivity activity, final Activity activity1)
   {
      super(activity1);
      activity2 = activity;
   }

   @Override
   public final void onPurchaseError()
   {
      activity2.showPurchaseError();
   }

   @Override
   public final void onBillingSupported(final boolean flag)
   {
      // A true flag is ignored; nothing happens when billing is available.
      if (!flag)
         activity2.showInAppNotSupported();
   }
}

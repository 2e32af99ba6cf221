/*
 * Billing callbacks for the checkout screen: a purchase error and unsupported billing each show
 * the matching message on the activity, while supported billing does nothing.
 */
package com.quaravio.arena;

import android.app.Activity;

final class CheckoutLoadListener extends IntentLauncher
{
   final CheckoutActivity checkoutActivity;

   CheckoutLoadListener(final CheckoutActivity activity, final Activity activity1)
   {
      super(activity1);
      checkoutActivity = activity;
   }

   @Override
   public final void onPurchaseError()
   {
      checkoutActivity.showPurchaseError();
   }

   @Override
   public final void onBillingSupported(final boolean flag)
   {
      if (!flag)
         checkoutActivity.showInAppNotSupported();
   }
}

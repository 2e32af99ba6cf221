/*
 * Builds the checkout screen: a grid filled by a CheckoutAdapter, item clicks handled by
 * CheckoutItemClickListener, and a CheckoutLoadListener set as the inherited billing listener.
 */
package com.quaravio.arena;

import android.os.Bundle;
import android.widget.GridView;

public class CheckoutActivity extends BillingBaseActivity {
  @Override
  protected void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);
    setContentView(R.layout.checkout_activity);
    super.addCloseButton(true);
    GridView gridView = (GridView)findViewById(R.id.lv);
    CheckoutAdapter checkoutAdapter = new CheckoutAdapter(this);
    gridView.setAdapter(checkoutAdapter);
    gridView.setOnItemClickListener(new CheckoutItemClickListener(this, checkoutAdapter));
    this.billingListener = new CheckoutLoadListener(this, this);
  }
}

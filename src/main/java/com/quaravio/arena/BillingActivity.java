/*
 * Builds the top-up store screen from the billing manager's products and keeps a sale countdown
 * banner current. onCreate gets the BillingManager singleton and closes the screen at once if
 * there is none. Otherwise it matches the ordered product id list against the product objects to
 * build the grid items, draws the banner and starts a ticker. The banner's end time is kept as the
 * tag of the sale_time view. updateSaleBanner recomputes that tag from the sale events, and
 * refreshSaleTime reads it on every tick. Purchase results that come back to the activity are
 * passed on to the billing manager.
 */
package com.quaravio.arena;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dallevel.billing.BillingManager;
import com.dallevel.billing.Product;
import com.quaravio.model.SaleEvent;
import com.quaravio.util.TimeUtils;
import com.garvonor.android.timer.TickListener;
import com.garvonor.android.timer.Ticker;

import java.util.ArrayList;
import java.util.Iterator;

public class BillingActivity extends BaseActivity implements TickListener {
   /**
    * Indexed by an item's position in the product id list, not by the product itself, so the first
    * id gets topup_2, the second topup_3, and so on.
    */
   public static final int[] itemIcons;
   static int normalStyle;
   protected BillingManager payment;
   static int saleStyle;
   TopupItemAdapter adapter;
   private Ticker pollTimer;
   private long saleEndTime;
   private TextView saleTimeView;

   static {
      int[] icons = new int[]{R.drawable.topup_2, R.drawable.topup_3, R.drawable.topup_4, R.drawable.topup_5,
            R.drawable.topup_6, R.drawable.topup_7, R.drawable.topup_8, R.drawable.topup_9};
      itemIcons = icons;
      normalStyle = 0;
      saleStyle = 1;
   }

   /**
    * Runs on every tick. While the view's tag holds an end time, it rewrites the remaining time.
    * Once that time runs out, it hands over to updateSaleBanner, which either moves to the next
    * running sale or hides the view and clears the tag, so later ticks do nothing.
    */
   private void refreshSaleTime() {
      // Resetting saleEndTime to 0 before the rescan means an expired end time triggers only one
      // rescan, not one per tick.
      if(this.saleEndTime > 0L && this.saleEndTime < gameManager.getElapsedTime()) {
         this.saleEndTime = 0L;
         this.updateSaleBanner();
      }

      // A null tag means the banner is hidden, so there is no countdown to update.
      if(this.saleTimeView.getTag() != null) {
         long saleEnd = ((Long)this.saleTimeView.getTag()).longValue();
         long remaining = saleEnd - gameManager.getElapsedTime();
         if(remaining > 0L) {
            this.saleTimeView.setVisibility(View.VISIBLE);
            this.saleTimeView.setTag(Long.valueOf(saleEnd));
            this.saleTimeView.setText(this.getString(R.string.txt_msg_topup_sale_time, new Object[]{TimeUtils.formatDuration(remaining, Boolean.valueOf(true))}));
         } else {
            this.updateSaleBanner();
         }
      }

   }

   // Shows the countdown to the earliest end among the running sales, or hides the banner.
   private void updateSaleBanner() {
      // Notifying the adapter first makes the grid rows redraw for the current set of sales before
      // the banner itself is updated.
      this.adapter.notifyDataSetChanged();
      long earliestEnd = 0L;
      long nextStart = 0L;
      Iterator iterator = gameManager.getSaleEvents().values().iterator();

      while(true) {
         while(iterator.hasNext()) {
            SaleEvent sale = (SaleEvent)iterator.next();
            // A sale that has not started yet only affects nextStart and never becomes the
            // banner's end time.
            if(sale.getStartTime() > gameManager.getElapsedTime()) {
               if(nextStart == 0L || nextStart > sale.getStartTime()) {
                  nextStart = sale.getStartTime();
               }
            } else if((sale.getBonusRate() > 1.0F || sale.getPriceRate() > 1.0F) && sale.getEndTime() > gameManager.getElapsedTime() && (earliestEnd == 0L || sale.getEndTime() < earliestEnd)) {
               earliestEnd = sale.getEndTime();
            }
         }

         // When no sale qualifies, earliestEnd stays 0, so remaining is not positive for any
         // non-negative elapsed time and the banner is hidden.
         long remaining = earliestEnd - gameManager.getElapsedTime();
         if(remaining > 0L) {
            this.saleTimeView.setVisibility(View.VISIBLE);
            // Storing the end in the tag lets each tick recompute the remaining time without
            // scanning the sale events again.
            this.saleTimeView.setTag(Long.valueOf(earliestEnd));
            this.saleTimeView.setText(this.getString(R.string.txt_msg_topup_sale_time, new Object[]{TimeUtils.formatDuration(remaining, Boolean.valueOf(true))}));
         } else {
            this.saleTimeView.setVisibility(View.GONE);
            this.saleTimeView.setTag(null);
         }

         return;
      }
   }

   @Override
   public void onTick() {
      this.refreshSaleTime();
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      if(this.payment != null) {
         this.payment.handleActivityResult(requestCode, resultCode, data);
      }

   }

   /**
    * Only the close button is handled here; clicks on any other view are ignored.
    */
   public void onClick(View view) {
      switch(view.getId()) {
      case R.id.close:
         this.finish();
         return;
      default:
      }
   }

   @Override
   protected void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.payment = BillingManager.getInstance();
      if(this.payment != null) {
         this.setContentView(R.layout.checkout_activity);
         GridView gridView = (GridView)this.findViewById(R.id.lv);
         this.saleTimeView = (TextView)this.findViewById(R.id.sale_time);
         this.adapter = new TopupItemAdapter(this);
         gridView.setAdapter(this.adapter);
         gridView.setOnItemClickListener(new TopupItemClickListener(this));
         ArrayList products = this.payment.getProducts();
         ArrayList items = new ArrayList();
         ArrayList productIds = this.payment.getProductIds();
         int count = productIds.size();

         // The outer loop fixes grid order, icon and style by index i; the inner loop finds the
         // product with that id. An id with no product adds no item but still uses up its index,
         // so if the id at index 2 is missing, the next item still gets itemIcons[3].
         for(int i = 0; i < count; ++i) {
            String productId = (String)productIds.get(i);
            Iterator iterator = products.iterator();

            while(iterator.hasNext()) {
               Product product = (Product)iterator.next();
               if(product.productId.equals(productId)) {
                  // The first five items use the normal style, the rest the sale style.
                  if(i < 5) {
                     items.add(new TopupItem(this, product, itemIcons[i], normalStyle));
                  } else {
                     items.add(new TopupItem(this, product, itemIcons[i], saleStyle));
                  }
                  // The loop stops at the first match, so products that share an id yield only one
                  // item.
                  break;
               }
            }
         }

         this.adapter.setItems(items);
         this.updateSaleBanner();
         // The ticker is created with 1000 and calls onTick, which refreshes the banner countdown.
         this.pollTimer = new Ticker(1000);
         this.pollTimer.setListener(this);
         this.pollTimer.start();
      } else {
         this.finish();
      }

   }
}

/*
 * Adapter over a fixed catalogue of six gold packs, each with a product id, title, price label and
 * background image. The catalogue is built in the constructor and never changes, so count, item
 * and id all index one array. getView fills a checkout row with a pack's image, gold amount and
 * price. CheckoutItemClickListener reads a pack back by position through getProduct.
 */
package com.quaravio.arena;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class CheckoutAdapter extends BaseAdapter
{
   final CheckoutActivity activity;
   private CheckoutItem items[];

   CheckoutAdapter(final CheckoutActivity activity1)
   {
      super();
      CheckoutItem checkoutitem = new CheckoutItem("com.quaravio.arena.1", "1000 Gold", "$1", R.drawable.checkout_1);
      CheckoutItem checkoutitem1 = new CheckoutItem("com.quaravio.arena.2", "3000 Gold", "$2", R.drawable.checkout_2);
      CheckoutItem checkoutitem2 = new CheckoutItem("com.quaravio.arena.5", "10,000 Gold", "$5", R.drawable.checkout_3);
      CheckoutItem checkoutitem3 = new CheckoutItem("com.quaravio.arena.10", "25,000 Gold", "$10", R.drawable.checkout_4);
      CheckoutItem checkoutitem4 = new CheckoutItem("com.quaravio.arena.20", "55,000 Gold", "$20", R.drawable.checkout_5);
      // The array size must match the number of packs filled in below; an unfilled slot would stay
      // null and getView would throw on it.
      CheckoutItem acheckoutitem[] = new CheckoutItem[6];
      acheckoutitem[0] = checkoutitem;
      acheckoutitem[1] = checkoutitem1;
      acheckoutitem[2] = checkoutitem2;
      acheckoutitem[3] = checkoutitem3;
      acheckoutitem[4] = checkoutitem4;
      acheckoutitem[5] = new CheckoutItem("com.quaravio.arena.40", "120,000 Gold", "$40", R.drawable.checkout_6);
      items = acheckoutitem;
      activity = activity1;
   }

   public final CheckoutItem getProduct(final int i)
   {
      // Positions outside 0 to 5 throw ArrayIndexOutOfBoundsException.
      return items[i];
   }

   @Override
   public final int getCount()
   {
      return items.length;
   }

   @Override
   public final Object getItem(final int i)
   {
      return items[i];
   }

   @Override
   public final long getItemId(final int i)
   {
      return i;
   }

   @Override
   public final View getView(final int i, View view, ViewGroup viewgroup)
   {
      final CheckoutItem item = items[i];
      RelativeLayout relativelayout = (RelativeLayout) view;
      // Recycled rows are reused as they are; only a new row is inflated and given AbsListView
      // layout params with wrap-content (-2) width and height.
      if (relativelayout == null)
      {
         relativelayout = (RelativeLayout) RelativeLayout.inflate(activity, R.layout.checkout_item, null);
         relativelayout.setLayoutParams(new AbsListView.LayoutParams(-2, -2));
      }
      // Child views are looked up on every call, recycled or not, because no holder is cached in
      // the row.
      final ImageView imageview = (ImageView) relativelayout.findViewById(R.id.bg);
      final TextView textview = (TextView) relativelayout.findViewById(R.id.gold);
      final TextView textview1 = (TextView) relativelayout.findViewById(R.id.price);
      imageview.setImageResource(item.imageResId);
      textview.setText(item.title);
      textview1.setText(item.price);
      return relativelayout;
   }
}

/*
 * Groups shop goods by category and shows those of the shop's current category in the goods grid.
 * setGoods rebuilds the grouping and stores a level threshold. getView shows the price for goods
 * at or below that threshold, in red when it is more than the player's gold, and the required
 * level for the rest. The overridden notifyDataSetChanged toggles the shop's no-goods message.
 * getCount and getGoods read shop.category at call time, so changing the category and refreshing
 * switches which goods are listed.
 */
package com.quaravio.arena;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaravio.model.BattleUnit;
import com.quaravio.util.BitmapCache;

import java.util.ArrayList;
import java.util.HashMap;

final class ShopGoodsAdapter extends BaseAdapter {
    /**
     * Maps a category number to the list of goods in it; each list is created on first use.
     */
    private HashMap goodsByCategory;
    final ShopActivity shop;
    /**
     * Player level plus the diffHours passed to setGoods; goods whose required level does not
     * exceed this value show their price.
     */
    private int serverTimeOffset;
    
    ShopGoodsAdapter(ShopActivity shopActivity) {
        shop = shopActivity;
        goodsByCategory = new HashMap();
    }
    
    private void addGoods(int category, BattleUnit unit) {
        if (!goodsByCategory.containsKey(category)) {
            goodsByCategory.put(category, new ArrayList());
        }
        ((ArrayList) goodsByCategory.get(category)).add(unit);
    }
    
    /**
     * Valid only for a category that has a list. getCount returns 0 for other categories, so the
     * grid asks for no rows there.
     */
    public BattleUnit getGoods(int position){
        return (BattleUnit) ((ArrayList) goodsByCategory.get(shop.category)).get(position);
    }
    
    public void setGoods(ArrayList goods, int diffHours) {
        serverTimeOffset = shop.gameManager.getPlayer().getLevel() + diffHours;
        // The grouping starts empty on each call, so goods from an earlier call are dropped.
        goodsByCategory.clear();
        
        for (Object o : goods) {
            BattleUnit unit = (BattleUnit) o;
            // Every item is also listed under -1
            addGoods(-1, unit);
            
            // Type 12 goods are shown in category 9
            if (unit.getType() == 12) {
                // For example, a unit of type 3 is listed under -1 and 3, and a unit of type 12
                // under -1 and 9.
                addGoods(9, unit);
            } else {
                addGoods(unit.getType(), unit);
            }
        }
        
        notifyDataSetChanged();
    }
    
    public int getCount() {
        if (goodsByCategory.containsKey(shop.category)) {
            return ((ArrayList) goodsByCategory.get(shop.category)).size();
        } else {
            return 0;
        }
    }

    public Object getItem(int position) {
        return getGoods(position);
    }

    public long getItemId(int position) {
        // The item id is the unit's grade, so units with the same grade share an id.
        return (long) getGoods(position).getGrade();
    }

    public View getView(int position, View view, ViewGroup parent) {
        ShopGoodsViewHolder holder;
        
        BattleUnit unit = getGoods(position);
        
        if (view == null) {
            view = RelativeLayout.inflate(shop, R.layout.shop_item, null);
            view.setLayoutParams(new AbsListView.LayoutParams(-2, -2));
            holder = new ShopGoodsViewHolder(this);
            holder.icon = (ImageView) view.findViewById(R.id.icon);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.price = (TextView) view.findViewById(R.id.price);
            holder.level = (TextView) view.findViewById(R.id.lv);
            holder.priceLayout = view.findViewById(R.id.l_price);
            holder.reqLevelLayout = view.findViewById(R.id.l_req_lv);
            view.setTag(holder);
        } else {
            holder = (ShopGoodsViewHolder) view.getTag();
        }
        
        Bitmap img = BitmapCache.loadImage(unit.getDisplayPath());
        holder.icon.setImageBitmap(img);
        holder.name.setText(unit.getName());
        
        // Example: player level 10 and diffHours 2 give 12, so a unit needing 12 shows its price
        // and a unit needing 13 shows its level requirement.
        if (unit.getRequiredLevel() <= serverTimeOffset) {
            holder.price.setText("" + unit.getSlot());
            
            // The price comes from getSlot and turns red when the player has less gold than that
            // amount.
            if (unit.getSlot() > shop.gameManager.getPlayer().getGold()) {
                holder.price.setTextColor(Color.RED);
            } else {
                holder.price.setTextColor(Color.WHITE);
            }
            
            holder.priceLayout.setVisibility(View.VISIBLE);
            holder.reqLevelLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.level.setText("" + unit.getRequiredLevel());
            holder.priceLayout.setVisibility(View.INVISIBLE);
            holder.reqLevelLayout.setVisibility(View.VISIBLE);
        }
        
        return view;
    }

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        
        if (getCount() == 0) {
            shop.noGoodsView.setText(shop.getString(R.string.txt_msg_no_goods));
            shop.noGoodsView.setVisibility(View.VISIBLE);
        } else {
            shop.noGoodsView.setVisibility(View.INVISIBLE);
        }        
    }
}

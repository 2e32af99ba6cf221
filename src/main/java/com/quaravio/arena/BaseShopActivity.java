/*
 * Shared base for shop screens. It fills a reused item dialog with a quantity row, a price, and a
 * buy, learn or upgrade button with its listener. It also builds auction dialogs and formats
 * durations. prepareShopDialog must run before itemView is filled; it resets the quantity to "1",
 * which showNextDialog later reads back. selectedPosition is cleared when a removal event arrives,
 * and each resume requests a balance from the ad manager.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaravio.model.BattleUnit;
import com.quaravio.model.ShopItemInfo;
import com.quaravio.model.DefenderMonster;
import com.quaravio.model.DialogLayouts;
import com.quaravio.model.Enemy;
import com.quaravio.model.PlayerProfile;
import com.quaravio.model.ShopItem;
import com.quaravio.model.ItemCode;
import com.quaravio.request.ChangeEvent;
import com.quaravio.request.GameDataManager;
import com.quaravio.ui.AuctionViewItem;
import com.quaravio.ui.SeparatedButton;
import com.quaravio.ui.ViewItem;
import com.quaravio.util.BitmapCache;
import com.garvonor.android.ads.TapjoyAdManager;

import java.util.ArrayList;

public abstract class BaseShopActivity extends NavActivity implements AdapterView.OnItemClickListener {

    /**
     * itemDialog and itemView are made once and reused, but auctionDialog and auctionView are
     * rebuilt on every showAuctionDialog call.
     */
    protected Dialog itemDialog, auctionDialog;

    protected View itemView, auctionView;

    /**
     * -1 means no row is selected; onRemoved resets it to -1.
     */
    protected int selectedPosition = -1;
    private View countRow;
    /**
     * Created in prepareShopDialog and null until the first dialog, which showNextDialog handles
     * by returning 1.
     */
    TextView countView;

    /**
     * Fills the dialog for upgrading the unit's skill: it shows the next skill, the gold and
     * material costs, and enables the button only when both are affordable. bu.getUnit() must be
     * an Enemy with an upgrade item.
     */
    static void showUpgradeDialog(BaseShopActivity activity, BattleUnit bu) {
        PlayerProfile profile = activity.gameManager.getPlayer();
        activity.prepareShopDialog(bu);

        ((ViewItem)activity.itemView.findViewById(R.id.view_item))
                .bindItem(GameDataManager.getInstance().getSkill(bu.getUnit().getUpgradeItem().getId()), activity.gameManager.getPlayer(), false);

        TextView priceView = (TextView)activity.itemView.findViewById(R.id.price);
        SeparatedButton buy = (SeparatedButton)activity.itemView.findViewById(R.id.buy);
        View need = activity.itemView.findViewById(R.id.need);
        activity.itemView.findViewById(R.id.money_left).setVisibility(View.VISIBLE);
        need.setVisibility(View.VISIBLE);

        Enemy skill = (Enemy)bu.getUnit();
        buy.setImageResource(R.drawable.btn_upgrade);
        // Shown once the required level is at most the player's getAttack value; INVISIBLE keeps
        // the button's space in the layout.
        buy.setVisibility(bu.getRequiredLevel() <= profile.getAttack() ? View.VISIBLE : View.INVISIBLE);

        ImageView ic = (ImageView)activity.itemView.findViewById(R.id.need_ic);
        TextView count = (TextView)activity.itemView.findViewById(R.id.need_count);
        priceView.setVisibility(View.VISIBLE);
        activity.itemView.findViewById(R.id.gold_ic).setVisibility(View.VISIBLE);
        ic.setVisibility(View.VISIBLE);
        count.setVisibility(View.VISIBLE);

        // costs of type 0 are paid in gold, the others in items
        ArrayList costs = skill.getUpgradeRequirements();
        ItemCode goldCost = null;
        ItemCode itemCost = null;
        // Kind 0 costs are gold and all others are material, and the last cost of each group wins;
        // both groups need at least one entry, since both are dereferenced below.
        for (int i = 0; i < costs.size(); i++) {
            ItemCode cost = (ItemCode)costs.get(i);
            if (cost.getKind() == 0) {
                goldCost = cost;
            } else {
                itemCost = cost;
            }
        }

        DefenderMonster material = GameDataManager.getInstance().getConsumable(itemCost.getId());
        ic.setBackgroundDrawable(new BitmapDrawable(BitmapCache.loadImage(material.getImagePath())));
        count.setText(itemCost.getValue() + "");

        // A one-element array holds the affordability result.
        final boolean[] affordable = {true};
        // Material is checked first; when it falls short, only the count turns red and gold is not
        // checked. Example: holding 2 of a needed 5 turns the count red and disables the button.
        if (activity.gameManager.getScoreOf(itemCost.getId()) < itemCost.getValue()) {
            count.setTextColor(Color.RED);
            affordable[0] = false;
        } else if (activity.gameManager.getPlayer().getGold() < goldCost.getValue()) {
            priceView.setTextColor(Color.RED);
            affordable[0] = false;
        }
        priceView.setText(goldCost.getValue() + "");

        if (affordable[0]) {
            buy.setOnClickListener(new ConfirmSubmitListener(activity, skill));
        } else {
            buy.setEnabled(false);
        }
    }

    /**
     * Days are dropped by the first modulo. Example: 3723000 ms gives 1 hour, 2 minutes and 3
     * seconds, so "01:02:03"; 25 hours gives "01:00:00".
     */
    public static String formatDuration(long duration) {
        long hours = (duration % DateUtils.DAY_IN_MILLIS) / DateUtils.HOUR_IN_MILLIS;
        long minutes = (duration % DateUtils.HOUR_IN_MILLIS) / DateUtils.MINUTE_IN_MILLIS;
        long seconds = (duration % DateUtils.MINUTE_IN_MILLIS) / DateUtils.SECOND_IN_MILLIS;

        return padTwoDigits(hours) + ":" + padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
    }
    
    /**
     * The first call builds the dialog and wires the counter buttons and the quantity watcher;
     * later calls only show it again. Every call resets the count to "1", and the count row is
     * visible only for type 9 items.
     */
    private void prepareShopDialog(BattleUnit selected) {
        if (itemDialog == null) {
            itemDialog = new Dialog(this, R.style.dialog);
            itemDialog.show();
            itemView = View.inflate(this, R.layout.view_shop_item, null);
            itemDialog.setContentView(itemView, DialogLayouts.shopDialogParams());
            
            ((ViewItem)itemView.findViewById(R.id.view_item)).bindCloseButton(itemDialog);

            View addView = itemView.findViewById(R.id.add);
            View minusView = itemView.findViewById(R.id.minus);
            countView = (TextView)itemView.findViewById(R.id.cnt);
            countView.addTextChangedListener(new QuantityWatcher(this, minusView));
            
            QuantityButtonListener listener = new QuantityButtonListener(this);
            addView.setOnClickListener(listener);
            minusView.setOnClickListener(listener);
            
            countRow = itemView.findViewById(R.id.ll_cnt);
        } else {
            itemDialog.show();
        }

        countView.setText("1");

        countRow.setVisibility(selected.getType() == 9 ? View.VISIBLE : View.INVISIBLE);
    }

    
    /**
     * Pads to two digits: 5 gives "05", 12 gives "12", and 0 or below gives "00".
     */
    private static String padTwoDigits(long n) {
        return n > 0 && n < 10 ? ("0" + String.valueOf(n)) : n <= 0 ? "00" : String.valueOf(n);
    }

    /**
     * Returns the chosen quantity, or 1 before any shop dialog exists; parseInt throws if the text
     * is not a number.
     */
    protected final int showNextDialog() {
        return countView == null ? 1 : Integer.parseInt(countView.getText().toString());
    }

    /**
     * A no-op hook that subclasses override.
     */
    protected void onAlert(String message, int id) {
        // to be override
    }

    /**
     * A new dialog is built on each call. The bid buttons depend on who placed the latest bid and
     * on the player's gold.
     */
    protected void showAuctionDialog(ShopItem item) {
        PlayerProfile profile= gameManager.getPlayer();
        auctionDialog = new Dialog(this, R.style.dialog);

        auctionDialog.show();

        auctionView=View.inflate(this, R.layout.view_auction_item, null);
        auctionDialog.setContentView(auctionView,DialogLayouts.shopDialogParams());
        AuctionViewItem view=(AuctionViewItem) auctionView.findViewById(R.id.auction_view_item);
        
        view.setCloseButton(auctionDialog);
        
        String userName = "";
        // The last entry of getBattles is taken as the latest bid, and its getId is compared with
        // the player's title; with no entries, the name stays "".
        if(item.getBattles().size() > 0) {
            userName = ((ShopItemInfo) item.getBattles().get(item.getBattles().size()-1)).getId();
        }
        
        view.bind(item,gameManager);
        
        ImageView auction_bid_btn_one= (ImageView) auctionView.findViewById(R.id.auction_bid_btn_one);
        ImageView auction_bid_btn_five= (ImageView) auctionView.findViewById(R.id.auction_bid_btn_five);
        // The latest bidder sees no bid buttons. Otherwise gold below price + 1000 hides both, and
        // below price + 5000 shows only the first. Example: price 20000 and gold 23000 show one
        // button. Listeners are attached even to hidden buttons.
        if(profile.getTitle().equals(userName)){
        	auction_bid_btn_one.setVisibility(View.GONE);
        	auction_bid_btn_five.setVisibility(View.GONE);
        }
        else if(profile.getGold() < item.getPrice()+ 1000){
        	auction_bid_btn_one.setVisibility(View.GONE);
        	auction_bid_btn_five.setVisibility(View.GONE);
        }
        else if(profile.getGold() < item.getPrice()+ 5000){
        	auction_bid_btn_one.setVisibility(View.VISIBLE);
        	auction_bid_btn_five.setVisibility(View.GONE);
        }
        else{
        	auction_bid_btn_one.setVisibility(View.VISIBLE);
        	auction_bid_btn_five.setVisibility(View.VISIBLE);
        }	
        auction_bid_btn_one.setOnClickListener(new BuyConfirmListener(this,item));
        auction_bid_btn_five.setOnClickListener(new ShopItemClickListener(this,item));
    }
    
    /**
     * The main buy path: it binds the unit, shows getSlot as the price, turns the price red when
     * it exceeds the player's gold, and picks an upgrade or buy/learn button.
     */
    protected final void showShopItem(BattleUnit bu) {
        PlayerProfile profile = gameManager.getPlayer();
        prepareShopDialog(bu);
        
        ViewItem vi = (ViewItem)itemView.findViewById(R.id.view_item);
        vi.bindItem(bu.getUnit(), gameManager.getPlayer(), false);

        TextView priceView = (TextView)this.itemView.findViewById(R.id.price);
        // The watcher is handed the price view and the unit, so quantity changes reach the price
        // text.
        countView.addTextChangedListener(new TotalPriceWatcher(this, priceView, bu));
        
        priceView.setText(bu.getSlot() + "");
        
        if (bu.getSlot() > gameManager.getPlayer().getGold()) {
            priceView.setTextColor(Color.RED);
        } else {
            priceView.setTextColor(getResources().getColor(R.color.text_contest));
        }
        
        SeparatedButton buy = (SeparatedButton)itemView.findViewById(R.id.buy);
        buy.setEnabled(true);
        View need = itemView.findViewById(R.id.need);
        // These visibility rules touch only Enemy units. money_left hides when the unit is both
        // selected and equipped; the gold icon and price hide whenever it is selected.
        if (bu.getUnit() instanceof Enemy) {
            if (bu.isSelected() && bu.isEquipped()) {
                itemView.findViewById(R.id.money_left).setVisibility(View.INVISIBLE);
            } else {
                itemView.findViewById(R.id.money_left).setVisibility(View.VISIBLE);
            }
        }
        if (bu.getUnit() instanceof Enemy) {
            if (bu.isSelected()) {
                itemView.findViewById(R.id.gold_ic).setVisibility(View.INVISIBLE);
                priceView.setVisibility(View.INVISIBLE);
            } else {
                itemView.findViewById(R.id.gold_ic).setVisibility(View.VISIBLE);
                priceView.setVisibility(View.VISIBLE);
            }
        }

        // A selected Enemy with an upgrade item takes the upgrade branch; its material icon and
        // count stay hidden here.
        if (bu.getUnit() instanceof Enemy && bu.isSelected() && bu.getUnit().hasUpgradeItem()) { // upgrade
            need.setVisibility(View.VISIBLE);

            buy.setImageResource(R.drawable.btn_upgrade);
            buy.setVisibility(bu.getRequiredLevel() > profile.getAttack() ? View.INVISIBLE: View.VISIBLE);

            ImageView ic = (ImageView)itemView.findViewById(R.id.need_ic);
            TextView count = (TextView)itemView.findViewById(R.id.need_count);
            ic.setVisibility(View.INVISIBLE);
            count.setVisibility(View.INVISIBLE);

            buy.setOnClickListener(new ProductClickListener(this, bu));
        } else {
            need.setVisibility(View.GONE);

            if (bu.getUnit() instanceof Enemy) {
                buy.setImageResource(R.drawable.learn);
            }

            // Skills and other items alike can be bought from their required level on.
            buy.setVisibility(bu.getRequiredLevel() > profile.getAttack()
                    || bu.isSelected() ? View.INVISIBLE: View.VISIBLE);

            // Outside the upgrade branch, the listener also gets the player profile read at the
            // start of this call.
            buy.setOnClickListener(new SubmitOrderListener(this, bu, profile));
        }
    }
    
    @Override
    public final void onRemoved(ChangeEvent event) {
        super.onRemoved(event);
        
        // Runs after the parent handles the event, so a later click starts with no row selected.
        selectedPosition = -1;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        // Requests the balance on every resume, not only the first.
        TapjoyAdManager.getInstance().requestBalance();
    }
}

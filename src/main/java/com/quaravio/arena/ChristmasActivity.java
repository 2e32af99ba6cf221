/*
 * Shows a twelve-day reward calendar plus a tree reward that is exchanged for three collected
 * items. initViews sizes every view as a fraction of the screen height, places the today marker
 * and then calls refreshCalendar. refreshCalendar paints each day cell by comparing its day with
 * the current day and checking whether its id is in the player's claimed list, and it fills the
 * item counters for the tree reward. exchange records pendingExchangeId and sends the request.
 * onAdded shows the lottery dialog when a matching change arrives, and onRemoved drops the pending
 * id. loadBitmap turns an item kind and id into an image for both paths.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaravio.model.AttackerMonster;
import com.quaravio.model.ChristmasReward;
import com.quaravio.model.DefenderMonster;
import com.quaravio.model.Enemy;
import com.quaravio.model.ItemCode;
import com.quaravio.model.PlayerProfile;
import com.quaravio.model.Requirement;
import com.quaravio.model.UnitDefinition;
import com.quaravio.request.ChangeEvent;
import com.quaravio.request.GameDataManager;
import com.quaravio.util.BitmapCache;
import com.quaravio.util.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class ChristmasActivity extends BaseTowerActivity {
   /**
    * Day number d uses index d - 1, so days 1 to 12 map to cells in row-major order.
    */
   private static final int[] dayViewIds = new int[]{R.id.day1, R.id.day2, R.id.day3, R.id.day4, R.id.day5, R.id.day6, R.id.day7, R.id.day8, R.id.day9, R.id.day10, R.id.day11, R.id.day12};
   private static final int[] itemViewIds = new int[]{R.id.item1, R.id.item2, R.id.item3};
   private static final int[] numViewIds = new int[]{R.id.num1, R.id.num2, R.id.num3};
   /**
    * Consumable ids whose images fill the three item slots at startup; refreshCalendar later
    * replaces them with the images of the tree reward's requirements.
    */
   private static final int[] rewardIds = new int[]{31, 32, 33};
   private int currentDay;
   private View exchangeButton;
   /**
    * Holds the tree reward id between the exchange request and its response, so onAdded can tell
    * that response apart from other change events.
    */
   private String pendingExchangeId;
   private ImageView[] dayIcons;
   private ArrayList sortedDays = new ArrayList();
   private ImageView[] itemIcons;
   private TextView[] itemCounts;
   /**
    * The calendar entry whose day is 0 or less, which is the tree reward.
    */
   private ChristmasReward pendingReward;
   private View todayMarker;
   private ImageView treeView;

   // Sizes are scaled from a 640 pixel high design.
   private void initViews() {
      this.exchangeButton = this.findViewById(R.id.exchange);
      this.todayMarker = this.findViewById(R.id.today);
      DisplayMetrics metrics = this.getResources().getDisplayMetrics();
      View gameImage = this.findViewById(R.id.game_img);
      ViewGroup.LayoutParams gameParams = gameImage.getLayoutParams();
      // Each size is heightPixels times a design value over 640, plus 0.5 and truncated to round.
      // Example: at 1280 pixels, 1280 * 513 / 640 = 1026.0, giving a width of 1026.
      gameParams.width = (int)((float)metrics.heightPixels * 513.0F / 640.0F + 0.5F);
      gameImage.setLayoutParams(gameParams);
      this.treeView = (ImageView)this.findViewById(R.id.tree);
      RelativeLayout.LayoutParams treeParams = (RelativeLayout.LayoutParams)this.treeView.getLayoutParams();
      treeParams.width = (int)((float)metrics.heightPixels * 384.0F / 640.0F + 0.5F);
      treeParams.height = (int)((float)metrics.heightPixels * 456.0F / 640.0F + 0.5F);
      // At 1280 pixels the tree is 768 by 912 with a bottom margin of -80. The negative margin
      // lets the tree reach past its parent's bottom edge.
      treeParams.bottomMargin = -((int)((float)metrics.heightPixels * 40.0F / 640.0F + 0.5F));
      this.treeView.setLayoutParams(treeParams);
      this.itemIcons = new ImageView[3];
      this.itemCounts = new TextView[3];
      this.dayIcons = new ImageView[12];
      int itemSize = (int)((float)metrics.heightPixels * 72.0F / 640.0F + 0.5F);
      int i = 0;

      while(i < 3) {
         this.itemCounts[i] = (TextView)this.findViewById(numViewIds[i]);
         this.itemIcons[i] = (ImageView)this.findViewById(itemViewIds[i]);
         ViewGroup.LayoutParams itemParams = this.itemIcons[i].getLayoutParams();
         itemParams.width = itemSize;
         itemParams.height = itemSize;
         this.itemIcons[i].setLayoutParams(itemParams);
         DefenderMonster material = GameDataManager.getInstance().getConsumable(rewardIds[i]);
         this.itemIcons[i].setImageBitmap(BitmapCache.loadImage(material.getImagePath()));
         ++i;
      }

      View allLayout = this.findViewById(R.id.ll_all);
      // Left, right and bottom padding use 23, 22 and 27 of the 640 design height; the top padding
      // is 0.
      allLayout.setPadding((int)((float)metrics.heightPixels * 23.0F / 640.0F + 0.5F), 0, (int)((float)metrics.heightPixels * 22.0F / 640.0F + 0.5F), (int)((float)metrics.heightPixels * 27.0F / 640.0F + 0.5F));
      int margin = (int)((float)metrics.heightPixels * 11.0F / 640.0F + 0.5F);
      int daySize = (int)((float)metrics.heightPixels * 108.0F / 640.0F + 0.5F);
      int padding = (int)((float)metrics.heightPixels * 8.0F / 640.0F + 0.5F);

      // Lays out a 3 by 4 grid where index = row * 4 + column; for example, row 2, column 1 is
      // index 9, which is day 10. Only cells after the first column get a left margin and only
      // rows after the first get a top margin, so the spacing falls between cells only.
      for(int row = 0; row < 3; ++row) {
         for(int column = 0; column < 4; ++column) {
            int index = row * 4 + column;
            this.dayIcons[index] = (ImageView)this.findViewById(dayViewIds[index]);
            RelativeLayout.LayoutParams dayParams = (RelativeLayout.LayoutParams)this.dayIcons[index].getLayoutParams();
            dayParams.width = daySize;
            dayParams.height = daySize;
            if(column > 0) {
               dayParams.leftMargin = margin;
            }

            if(row > 0) {
               dayParams.topMargin = margin;
            }

            this.dayIcons[index].setLayoutParams(dayParams);
            this.dayIcons[index].setPadding(padding, padding, padding, padding);
         }
      }

      this.currentDay = TimeUtils.getChristmasDay();
      // A current day of 0 or less hides the marker, and no cell then counts as today in
      // refreshCalendar.
      if(this.currentDay > 0) {
         this.todayMarker.setVisibility(View.VISIBLE);
         // Align the marker with all four edges of today's cell.
         RelativeLayout.LayoutParams markerParams = (RelativeLayout.LayoutParams)this.todayMarker.getLayoutParams();
         markerParams.addRule(5, dayViewIds[-1 + this.currentDay]);
         markerParams.addRule(6, dayViewIds[-1 + this.currentDay]);
         markerParams.addRule(7, dayViewIds[-1 + this.currentDay]);
         markerParams.addRule(8, dayViewIds[-1 + this.currentDay]);
      } else {
         this.todayMarker.setVisibility(View.GONE);
      }

      this.refreshCalendar();
   }

   /**
    * Maps item kinds 2, 3, 4, 6 and 9 to the equipment, skill, pet and consumable lookups; kinds 6
    * and 9 both read consumables. For any other kind, or when the record is missing, it returns
    * null, which clears the image when passed to setImageBitmap.
    */
   public Bitmap loadBitmap(int type, int id) {
      Bitmap bitmap = null;
      String icon;
      switch(type) {
      case 2:
         AttackerMonster equip = GameDataManager.getInstance().getEquipment(id);
         icon = null;
         if(equip != null) {
            icon = equip.getImagePath();
         }
         break;
      case 3:
         Enemy skill = GameDataManager.getInstance().getSkill(id);
         icon = null;
         if(skill != null) {
            icon = skill.getImagePath();
         }
         break;
      case 4:
         UnitDefinition pet = GameDataManager.getInstance().getPetById(id);
         icon = null;
         if(pet != null) {
            icon = pet.getImagePath();
         }
         break;
      case 6:
         DefenderMonster prop = GameDataManager.getInstance().getConsumable(id);
         icon = null;
         if(prop != null) {
            icon = prop.getImagePath();
         }
         break;
      case 9:
         DefenderMonster material = GameDataManager.getInstance().getConsumable(id);
         icon = null;
         if(material != null) {
            icon = material.getImagePath();
         }
         break;
      default:
         icon = null;
      }

      if(icon != null) {
         bitmap = BitmapCache.loadImage(icon);
      }

      return bitmap;
   }

   public void refreshCalendar() {
      PlayerProfile player = this.gameManager.getCurrentGame();
      HashMap rewards = this.gameManager.getChristmasRewards();
      ArrayList claimedIds = player.getClaimedRewardIds();
      Iterator iterator = rewards.values().iterator();

      while(iterator.hasNext()) {
         ChristmasReward entry = (ChristmasReward)iterator.next();
         int day = entry.getDay();
         if(day > 0) {
            // Clearing the listener first means that after a refresh only today's unclaimed cell
            // is clickable.
            this.dayIcons[day - 1].setOnClickListener(null);
            // A past day shows bg_before_yes and the first reward's icon if it was claimed;
            // otherwise it shows bg_before_no with no icon.
            if(day < this.currentDay) {
               if(claimedIds.contains(entry.getId())) {
                  this.dayIcons[day - 1].setBackgroundResource(R.drawable.bg_before_yes);
                  ItemCode reward = (ItemCode)entry.getRewards().get(0);
                  ImageView[] icons = this.dayIcons;
                  int index = day - 1;
                  ImageView icon = icons[index];
                  Bitmap bitmap = this.loadBitmap(reward.getKind(), reward.getId());
                  icon.setImageBitmap(bitmap);
               } else {
                  this.dayIcons[day - 1].setBackgroundResource(R.drawable.bg_before_no);
               }
            } else if(day == this.currentDay) {
               // Today's cell looks like a claimed past day once claimed. Until then it keeps its
               // background and opens its reward on click.
               if(claimedIds.contains(entry.getId())) {
                  this.dayIcons[day - 1].setBackgroundResource(R.drawable.bg_before_yes);
                  ItemCode reward = (ItemCode)entry.getRewards().get(0);
                  ImageView[] icons = this.dayIcons;
                  int index = day - 1;
                  ImageView icon = icons[index];
                  Bitmap bitmap = this.loadBitmap(reward.getKind(), reward.getId());
                  icon.setImageBitmap(bitmap);
               } else {
                  ImageView[] icons = this.dayIcons;
                  icons[day - 1].setOnClickListener(new ChristmasRewardClickListener(this, entry));
               }
            } else {
               // Future days get a transparent background and no image, so their rewards stay
               // hidden.
               this.dayIcons[day - 1].setBackgroundColor(0);
               this.dayIcons[day - 1].setImageBitmap(null);
            }

            this.sortedDays.add(entry);
         } else {
            // An entry without a day is the tree reward exchanged for the collected items.
            this.pendingReward = entry;
         }
      }

      Collections.sort(this.sortedDays, new DaySortComparator(this));
      if(this.pendingReward.getId() != null) {
         ArrayList requirements = this.pendingReward.getRequirements();
         boolean canExchange = true;

         // At most three requirements are shown and checked, one per slot. Example: owning 2 of a
         // required 5 shows "2/5" and hides the exchange button.
         for(int i = 0; i < 3 && i < requirements.size(); ++i) {
            ImageView itemIcon = this.itemIcons[i];
            TextView countView = this.itemCounts[i];
            ItemCode requirement = (ItemCode)requirements.get(i);
            Bitmap bitmap = this.loadBitmap(requirement.getKind(), requirement.getId());
            itemIcon.setImageBitmap(bitmap);
            Requirement owned = player.findReward(requirement.getKind(), requirement.getId());
            // An item the player does not own counts as 0.
            StringBuilder text = new StringBuilder(String.valueOf(owned == null ? 0 : owned.getCount())).append("/");
            countView.setText(text.append(requirement.getValue()).toString());
            if(owned == null || owned.getCount() < requirement.getValue()) {
               canExchange = false;
            }
         }

         // Once the tree reward is claimed, the tree switches to bg_tree_1 and the button stays
         // hidden whatever the counts are.
         if(claimedIds.contains(this.pendingReward.getId())) {
            this.treeView.setBackgroundResource(R.drawable.bg_tree_1);
            canExchange = false;
         } else {
            this.treeView.setBackgroundResource(R.drawable.bg_tree_0);
         }

         View button = this.exchangeButton;
         int visibility;
         if(canExchange) {
            // 0 and 8 are View.VISIBLE and View.GONE.
            visibility = 0;
         } else {
            visibility = 8;
         }

         button.setVisibility(visibility);
      }

   }

   @Override
   public void onAdded(ChangeEvent response) {
      super.onAdded(response);
      if(response.containsAny(2)) {
         this.refreshCalendar();
      }

      // The lottery dialog appears only when the event includes the given code and the exchange
      // still waits on the tree reward id. Clearing the id first stops a later event from opening
      // a second dialog.
      if(response.containsAny(65535) && this.pendingReward.getId().equals(this.pendingExchangeId)) {
         this.pendingExchangeId = null;
         this.showLotteryDialog();
      }

   }

   @Override
   public void onRemoved(ChangeEvent response) {
      super.onRemoved(response);
      // Any removal event drops the pending exchange, so a later onAdded will not show the lottery
      // dialog for it.
      this.pendingExchangeId = null;
   }

   public void exchange(View view) {
      this.showBlockingLoading(this.getString(R.string.txt_msg_loading));
      // The id is recorded before the request is sent, so the response can be matched in onAdded.
      this.pendingExchangeId = this.pendingReward.getId();
      this.gameManager.requestChristmasExchange(this.pendingReward.getId());
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.initNav(bundle);
      this.setContentView(R.layout.christmas_activity);
      // initViews looks up views in christmas_activity, so it must run after setContentView.
      this.initViews();
      this.addCloseButton(true);
   }

   public void showLotteryDialog() {
      View content = View.inflate(this, R.layout.get_lottery_dialog, null);
      ImageView lotteryView = (ImageView)content.findViewById(R.id.lottery);
      lotteryView.setImageResource(R.drawable.gift2);
      Dialog dialog = new Dialog(this, R.style.dialog);
      dialog.setContentView(content);
      // 1024 is the full-screen window flag and -1 is MATCH_PARENT, so the dialog covers the whole
      // screen.
      dialog.getWindow().setFlags(1024, 1024);
      dialog.getWindow().setLayout(-1, -1);
      Animation animation = AnimationUtils.loadAnimation(this, R.anim.lottery_zoom_in);
      // The zoom animation is started through the show listener, which runs once the dialog is
      // displayed.
      dialog.setOnShowListener(new AnimateOnShowListener(this, lotteryView, animation));
      dialog.show();
      dialog.setOnDismissListener(new LotteryDismissListener(this));
      content.setOnClickListener(new CloseThirdDialogClickListener(this, dialog));
   }

   /**
    * Shows only the first reward of the tree entry, with a count label only when its value is
    * above 1. Any exception while building the dialog, such as an empty reward list, is printed
    * and no dialog is shown.
    */
   public void showRewardDialog() {
      View content = View.inflate(this, R.layout.get_reward_dialog, null);
      ((TextView)content.findViewById(R.id.title)).setText(this.getString(R.string.txt_msg_open_item));
      content.findViewById(R.id.reward1).setVisibility(View.VISIBLE);

      try {
         ItemCode reward = (ItemCode)this.pendingReward.getRewards().get(0);
         ImageView iconView = (ImageView)content.findViewById(R.id.icon1);
         TextView countView = (TextView)content.findViewById(R.id.cnt1);
         Bitmap bitmap = this.loadBitmap(reward.getKind(), reward.getId());
         iconView.setImageBitmap(bitmap);
         if(reward.getValue() > 1) {
            countView.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            String countText = builder.append(reward.getValue()).toString();
            countView.setText(countText);
         }

         Dialog dialog = new Dialog(this, R.style.dialog);
         dialog.setContentView(content);
         dialog.getWindow().setFlags(1024, 1024);
         dialog.getWindow().setLayout(-1, -1);
         dialog.show();
         content.setOnClickListener(new CloseThirdDialogClickListener(this, dialog));
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}

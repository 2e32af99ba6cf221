/*
 * Pages through the explore areas one at a time using arrow buttons and a page indicator.
 * showExplore clamps the index, then draws the area's background and name. It grays the area and
 * adds a lock icon when the player's getAttack value is below the required level, and it shows
 * either the cooldown or the required level. A ticker calls onTick, which counts down the cooldown
 * of the shown area and removes the gray once it ends. enterExplor opens the map only for an
 * unlocked area that is not cooling down. The entering flag blocks repeated taps and causes a
 * redraw in onResume after the player returns.
 */
package com.quaravio.arena;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaravio.model.ExploreData;
import com.quaravio.model.ExploreProgress;
import com.quaravio.model.PlayerProfile;
import com.quaravio.request.GameDataManager;
import com.quaravio.ui.PagerBottomView;
import com.quaravio.util.BitmapCache;
import com.quaravio.util.TimeUtils;
import com.garvonor.android.timer.TickListener;
import com.garvonor.android.timer.Ticker;

import java.util.ArrayList;

public class ExploreActivity extends BaseTowerActivity implements TickListener {
   // Grayscale filter for locked or cooling-down areas.
   public static ColorMatrixColorFilter grayFilter;
   private ImageView backgroundView;
   /**
    * Set when the map activity is launched and cleared in onResume; while it is set, further enter
    * taps are ignored.
    */
   private boolean entering;
   private ImageView leftArrow;
   private TextView cooldownView;
   private TextView nameView;
   /**
    * Set by showExplore and cleared by showExplore or onTick; onTick does nothing while it is
    * false.
    */
   private boolean onCooldown;
   private PagerBottomView pagerBottom;
   private ImageView rightArrow;
   private Ticker ticker;
   private ArrayList explores;
   /**
    * onClick can push this outside the list range for a moment; showExplore clamps it back.
    */
   private int currentIndex;

   private void initViews() {
      this.setContentView(R.layout.explore_activity);
      this.pagerBottom = (PagerBottomView)this.findViewById(R.id.bottom);
      this.leftArrow = (ImageView)this.findViewById(R.id.left);
      this.rightArrow = (ImageView)this.findViewById(R.id.right);
      this.nameView = (TextView)this.findViewById(R.id.name);
      this.cooldownView = (TextView)this.findViewById(R.id.lv);
      // Scaling x by -1 mirrors the arrow image for the left button, while the right button uses
      // the original bitmap.
      Bitmap arrow = BitmapCache.loadResource(R.drawable.icon_xinshouyindao_jiantou);
      Matrix mirror = new Matrix();
      mirror.setScale(-1.0F, 1.0F);
      Bitmap mirroredArrow = Bitmap.createBitmap(arrow, 0, 0, arrow.getWidth(), arrow.getHeight(), mirror, false);
      this.leftArrow.setImageBitmap(mirroredArrow);
      this.rightArrow.setImageBitmap(arrow);
      this.backgroundView = (ImageView)this.findViewById(R.id.img);
      // The first page is index 0, so the left arrow starts disabled; showExplore sets both arrows
      // afterwards.
      this.leftArrow.setEnabled(false);
      this.explores = GameDataManager.getInstance().getExplores();
      this.leftArrow.setEnabled(false);
      this.pagerBottom.setCount(this.explores.size());
   }

   private void showExplore(int index) {
      this.currentIndex = index;
      // With an empty list the index is stored as given and nothing is drawn.
      if(!this.explores.isEmpty()) {
         // Clamping example: with 4 areas, an index of 5 becomes 3 and an index of -1 becomes 0.
         if(this.currentIndex < 0) {
            this.currentIndex = 0;
         } else if(this.currentIndex >= this.explores.size()) {
            this.currentIndex = -1 + this.explores.size();
         }

         PlayerProfile player = this.gameManager.getCurrentGame();
         this.pagerBottom.setCurrunt(this.currentIndex);
         ExploreData area = (ExploreData)this.explores.get(this.currentIndex);
         this.backgroundView.setBackgroundDrawable(new BitmapDrawable(this.getResources(), BitmapCache.loadImage(area.getImagePath())));
         ImageView left = this.leftArrow;
         boolean leftEnabled;
         if(this.currentIndex > 0) {
            leftEnabled = true;
         } else {
            leftEnabled = false;
         }

         left.setEnabled(leftEnabled);
         ImageView right = this.rightArrow;
         boolean rightEnabled;
         if(this.currentIndex < -1 + this.explores.size()) {
            rightEnabled = true;
         } else {
            rightEnabled = false;
         }

         right.setEnabled(rightEnabled);
         this.nameView.setText(area.getName2());
         // Clearing the previous area's lock icon and color filter first keeps an unlocked area
         // from staying gray or locked.
         this.backgroundView.setImageBitmap(null);
         Drawable background = this.backgroundView.getBackground();
         if(background != null) {
            background.clearColorFilter();
         }

         if(player.getAttack() < area.getRequiredLevel()) {
            if(background != null) {
               background.setColorFilter(grayFilter);
            }

            this.backgroundView.setImageResource(R.drawable.icon_fb_lock);
         }

         ExploreProgress cooldown = player.getExploreProgress(area.getId());
         // Cooldown is active while the stored time is later than the elapsed time.
         if(cooldown != null && cooldown.getTime() > gameManager.getElapsedTime()) {
            this.onCooldown = true;
            long remaining = cooldown.getTime() - gameManager.getElapsedTime();
            TextView textView = this.cooldownView;
            StringBuilder text = new StringBuilder(String.valueOf(this.getString(R.string.txt_msg_mission_cooldown))).append(TimeUtils.formatDuration(remaining, Boolean.valueOf(true)));
            textView.setText(text.toString());
            if(background != null) {
               background.setColorFilter(grayFilter);
            }

            // remaining is always positive here because of the check above, so the cooldown text
            // with a space is shown.
            if(remaining > 0L) {
               TextView countdownView = this.cooldownView;
               StringBuilder countdown = new StringBuilder(String.valueOf(this.getString(R.string.txt_msg_mission_cooldown))).append(" ").append(TimeUtils.formatDuration(remaining, Boolean.valueOf(true)));
               countdownView.setText(countdown.toString());
            } else {
               this.cooldownView.setText("");
               this.onCooldown = false;
            }
         } else {
            // Without a cooldown, the text shows the area's required level through the req_lv
            // format string.
            TextView textView = this.cooldownView;
            Object[] args = new Object[]{Integer.valueOf(area.getRequiredLevel())};
            String text = this.getString(R.string.txt_msg_mission_req_lv, args);
            textView.setText(text);
         }
      }

   }

   @Override
   public void onTick() {
      // Reads the area's progress again on each tick. When the time runs out, it removes the gray
      // filter, clears onCooldown and switches the text back to the required level.
      if(this.onCooldown) {
         ExploreData area = (ExploreData)this.explores.get(this.currentIndex);
         if(area != null) {
            ExploreProgress cooldown = this.gameManager.getCurrentGame().getExploreProgress(area.getId());
            if(cooldown != null) {
               long left = cooldown.getTime() - gameManager.getElapsedTime();
               if(left > 0L) {
                  TextView textView = this.cooldownView;
                  StringBuilder text = new StringBuilder(String.valueOf(this.getString(R.string.txt_msg_mission_cooldown))).append(" ").append(TimeUtils.formatDuration(left, Boolean.valueOf(true)));
                  textView.setText(text.toString());
               } else {
                  this.onCooldown = false;
                  Drawable background = this.backgroundView.getBackground();
                  if(background != null) {
                     background.clearColorFilter();
                  }

                  TextView textView = this.cooldownView;
                  Object[] args = new Object[]{Integer.valueOf(area.getRequiredLevel())};
                  String text = this.getString(R.string.txt_msg_mission_req_lv, args);
                  textView.setText(text);
               }
            }
         }
      }

   }

   /**
    * Repeats the lock and cooldown checks before launching, so tapping a grayed area does nothing.
    */
   public void enterExplor(View view) {
      if(!this.entering) {
         ExploreData area = (ExploreData)this.explores.get(this.currentIndex);
         PlayerProfile player = this.gameManager.getCurrentGame();
         if(player.getAttack() >= area.getRequiredLevel()) {
            ExploreProgress cooldown = player.getExploreProgress(area.getId());
            if(cooldown == null || cooldown.getTime() <= gameManager.getElapsedTime()) {
               this.entering = true;
               Intent intent = new Intent(this, ExploreMapActivity.class);
               // The map activity receives the area id under the key "EXPLORE".
               intent.putExtra("EXPLORE", area.getId());
               this.startActivity(intent);
            }
         }
      }

   }

   /**
    * The left and right arrows move one page and showExplore clamps the result. Any other view
    * just redraws the current area.
    */
   public void onClick(View view) {
      switch(view.getId()) {
      case R.id.left:
         --this.currentIndex;
         break;
      case R.id.right:
         ++this.currentIndex;
         break;
      default:
         break;
      }

      this.showExplore(this.currentIndex);
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.initNavWithState(bundle, false);
      ColorMatrix matrix = new ColorMatrix();
      matrix.setSaturation(0.0F);
      // A saturation of 0 turns the filter grayscale. It is built before the first showExplore
      // call, which may apply it.
      grayFilter = new ColorMatrixColorFilter(matrix);
      this.initViews();
      this.showExplore(0);
      // The ticker, created with 1000, starts after the first page is drawn so onTick sees a valid
      // index; onDestroy stops it.
      this.ticker = new Ticker(1000);
      this.ticker.setListener(this);
      this.ticker.start();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      if(this.ticker != null) {
         this.ticker.stop();
      }

   }

   @Override
   protected void onResume() {
      super.onResume();
      // The page is redrawn only after returning from the map, since the area's cooldown may have
      // changed there; the flag is then reset so entering works again.
      if(this.entering) {
         this.showExplore(this.currentIndex);
      }

      this.entering = false;
   }
}

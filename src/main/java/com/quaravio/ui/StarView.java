/*
 * Horizontal row of five star images whose fill is set in half-star steps.
 */
package com.quaravio.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quaravio.arena.R;
import com.quaravio.util.BitmapCache;

/**
 * 星标代替。
 * 
 */
public class StarView extends LinearLayout {

  /**
   * 星标代替。
   * 
   * @param context the context.
   * @param attrs the attribute set.
   */
  public StarView(Context context, AttributeSet attrs) {
    super(context, attrs);

    stars = new ImageView[5];
    setOrientation(LinearLayout.HORIZONTAL);

    for (int i = 0; i < stars.length; i++) {
      stars[i] = new ImageView(context);
      stars[i].setPadding(1, 1, 1, 1);
      // Star size is scaled by screen density, so on a 1.5 screen each star is 37 px.
      stars[i].setLayoutParams(new LinearLayout.LayoutParams(
          (int) (25 * BitmapCache.density), (int) (25 * BitmapCache.density)));
      stars[i].setScaleType(ImageView.ScaleType.FIT_XY);
      stars[i].setImageResource(R.drawable.star_none);
      addView(stars[i]);
    }
  }

  /**
   * 调整星星大小。
   */
  public final void resizeStars() {
    for (int i = 0; i < stars.length; i++) {
      // Shrinks each star to 20 density-scaled px, for example 30 px at density 1.5.
      stars[i].setLayoutParams(new LinearLayout.LayoutParams(
          (int) (20 * BitmapCache.density), (int) (20 * BitmapCache.density)));
    }
  }
  
  /**
   * 根据索引设置星标。
   * @param index 索引，如5星时传10
   */
  public final void setStars(int index) {
    // index counts half stars from 0 to 10; values outside that range leave the stars unchanged.
    if (index < 0 || index > 2 * stars.length) {
      return;
    }

    for (int i = 0; i < stars.length; i++) {
      // Each star takes two units when it can, then one unit for a half star, so 7 gives full,
      // full, full, half, none.
      if (index > 1) {
        stars[i].setImageResource(R.drawable.star_full);
        index -= 2;
      } else if (index > 0) {
        stars[i].setImageResource(R.drawable.star_half);
        --index;
      } else {
        stars[i].setImageResource(R.drawable.star_none);
      }
    }
  }
  
  /**
   * 星标列表。
   */
  private ImageView[] stars;
}

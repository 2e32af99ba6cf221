/*
 * Provides layout parameters and a font for dialogs. Three dialog sizes are read once from
 * dimension resources when the class loads, and each sized params method multiplies them by
 * BitmapCache.density and truncates to int. Class initialization reads resources through
 * GameDataManager's context, so that context must exist before this class is first used.
 */
package com.quaravio.model;

import android.graphics.Typeface;
import android.widget.RelativeLayout;

import com.quaravio.arena.R;
import com.quaravio.request.GameDataManager;
import com.quaravio.util.BitmapCache;

public final class DialogLayouts {
  public static final float shopDialogWidth = GameDataManager.getInstance()
      .getContext().getResources().getDimension(R.dimen.shop_dialog_width);
  public static final float shopDialogHeight = GameDataManager.getInstance()
      .getContext().getResources().getDimension(R.dimen.shop_dialog_height);
  public static final float bigDialogWidth = GameDataManager.getInstance()
      .getContext().getResources().getDimension(R.dimen.big_dialog_width);
  public static final float bigDialogHeight = GameDataManager.getInstance()
      .getContext().getResources().getDimension(R.dimen.big_dialog_height);
  public static final float littleDialogWidth = GameDataManager.getInstance()
      .getContext().getResources().getDimension(R.dimen.little_dialog_width);
  public static final float littleDialogHeight = GameDataManager.getInstance()
      .getContext().getResources().getDimension(R.dimen.little_dialog_height);

  /**
   * Example: width 300 at density 1.5 gives (int)450.0 = 450; fractional results are truncated, so
   * 300.5 at density 1 gives 300. The big and little variants follow the same rule.
   */
  public static RelativeLayout.LayoutParams shopDialogParams() {
    return new RelativeLayout.LayoutParams(
        (int) (DialogLayouts.shopDialogWidth * BitmapCache.density),
        (int) (DialogLayouts.shopDialogHeight * BitmapCache.density));
  }

  public static RelativeLayout.LayoutParams bigDialogParams() {
    return new RelativeLayout.LayoutParams(
        (int) (DialogLayouts.bigDialogWidth * BitmapCache.density),
        (int) (DialogLayouts.bigDialogHeight * BitmapCache.density));
  }

  public static RelativeLayout.LayoutParams littleDialogParams() {
    return new RelativeLayout.LayoutParams(
        (int) (DialogLayouts.littleDialogWidth * BitmapCache.density),
        (int) (DialogLayouts.littleDialogHeight * BitmapCache.density));
  }

  /**
   * Fills the parent in both directions and ignores the configured dialog sizes.
   */
  public static RelativeLayout.LayoutParams fullScreenParams() {
    return new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.MATCH_PARENT);
  }

  /**
   * Builds a new Typeface from the app assets on every call; nothing is cached here.
   */
  public static Typeface getDialogFont() {
    return Typeface.createFromAsset(
        GameDataManager.getInstance().getContext().getAssets(), "fonts/arial.ttf");
  }
}

/*
 * Fills the top bar by drawing one background bitmap repeatedly, 2 px apart, across the full
 * screen width.
 */
package com.quaravio.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.quaravio.arena.R;

/**
 * 顶部菜单栏。
 * 
 */
public class TopBarView extends View {

  private Context context;
  private Bitmap background;

  /**
   * Create the view.
   * 
   * @param context the context.
   * @param attrs the attribute set.
   */
  public TopBarView(Context context, AttributeSet attrs) {
    super(context, attrs);

    this.context = context;
    // Decoded once here and reused for every draw.
    background = BitmapFactory.decodeResource(context.getResources(),
        R.drawable.main_scene_back_top);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    DisplayMetrics dm = context.getResources().getDisplayMetrics();
    // Uses the display width, not the view's own width.
    int width = dm.widthPixels;

    // Rounds half the width up, so 481 px gives 241 draws, the last at x 480.
    int times = width / 2 + (width % 2 > 0 ? 1 : 0);
    for (int i = 0; i < times; i++) {
      canvas.drawBitmap(background, i * 2, 0, null);
    }
  }
}

/*
 * Draws one bitmap centred in the view and rotated about the view's centre by the rotation field.
 * While the view is attached to a window, a Timer runs a RotateImageTask for it.
 */
package com.quaravio.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.quaravio.arena.R;
import com.quaravio.arena.ThemeAttrs;
import com.quaravio.util.BitmapCache;

import java.util.Timer;

/**
 * 旋转的图片背景。
 * 
 */
public class RotateImageBg extends View {

  private Bitmap image;
  private Timer timer;
  private int period;

  /**
   * 旋转的图片背景。
   * 
   * @param context the context.
   * @param attrs the parameters making up the component.
   * @see ThemeAttrs
   */
  public RotateImageBg(Context context, AttributeSet attrs) {
    super(context, attrs);

    TypedArray a = context.obtainStyledAttributes(attrs,
        ThemeAttrs.styleableIds);
    // Styled attributes by index: 0 is the rotation step (default 2), 1 the timer period in
    // milliseconds (default 50) and 2 the image resource.
    rotateStep = a.getInt(0, 2);
    period = a.getInt(1, 50);
    image = BitmapCache.loadResource(a.getResourceId(2,
        R.drawable.lottery_dialog_bg), false);

    a.recycle();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    timer = new Timer();
    // The task runs at once, then every period milliseconds on the Timer's own thread.
    timer.schedule(new RotateImageTask(this), 0, period);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (timer != null) {
      // Cancelling on detach stops the task; a new Timer is made on each attach.
      timer.cancel();
      timer = null;
    }
  }

  int rotateStep;

  int rotation = 0;

  protected void onDraw(Canvas canvas) {

    // Canvas.rotate takes degrees, so rotation is an angle in degrees.
    canvas.rotate(rotation, getWidth() / 2, getHeight() / 2);

    canvas.drawBitmap(image, (getWidth() - image.getWidth()) / 2,
        (getHeight() - image.getHeight()) / 2, null);
  }

}

/*
 * Image button that tints itself by state and can run a countdown. startCountdown stores a number
 * and a callback, disables the button and calls tick. tick redraws and, while countdown is above
 * zero, posts an ImgButtonCountdownTask that comes back through scheduleTick; when it finds
 * countdown at zero or below it runs the callback. While countdown is above zero, onDraw paints
 * the number over the image and setEnabled refuses to re-enable the button.
 */
package com.quaravio.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ImageView;

public class ImgButton
  extends ImageButton
{
  private BaseCallback callback;
  int countdown = 0;

  public ImgButton(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    applyAttributes(attrs);
  }

  public ImgButton(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    applyAttributes(attrs);
  }

  private void tick(int delay)
  {
    invalidate();
    if (this.countdown > 0)
    {
      postDelayed(new ImgButtonCountdownTask(this, delay), delay);
      return;
    }
    // Reached once countdown is zero or below. E.g. startCountdown(0, cb) runs cb at once, and the
    // button stays disabled until setEnabled(true) is called.
    if (this.callback != null)
    {
      this.callback.execute();
      return;
    }
  }

  private void applyAttributes(AttributeSet attrs)
  {
    // Clears the background so only the image is drawn, stretched to the full bounds with no
    // padding.
    setBackgroundResource(0);
    setScaleType(ImageView.ScaleType.FIT_XY);
    setPadding(0, 0, 0, 0);
    // Reads android:enabled from the layout, defaulting to enabled.
    setEnabled(attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "enabled", true));
  }

  // Lets the countdown task run the next tick
  static void scheduleTick(ImgButton button, int delay)
  {
    button.tick(delay);
  }

  public final void startCountdown(int seconds, BaseCallback callback)
  {
    this.countdown = seconds;
    this.callback = callback;
    setEnabled(false);
    tick(1000);
  }

  @Override
  protected void drawableStateChanged()
  {
    int pressed = 0;
    int enabled = 0;
    int[] states = getDrawableState();
    int count = states.length;
    int index = 0;
    // The scan stops at the pressed state, so enabled is recorded only if it comes earlier;
    // pressed takes priority below anyway.
    while (index < count)
    {
      int state = states[index];
      if (state == android.R.attr.state_enabled)
      {
        enabled = 1;
      }
      else if (state == android.R.attr.state_pressed)
      {
        pressed = 1;
        break;
      }
      index++;
    }
    ColorMatrix matrix = new ColorMatrix();
    // Pressed darkens RGB to 70%, disabled removes all colour, and an enabled, unpressed button
    // has no filter.
    if (pressed != 0)
    {
      matrix.setScale(0.7F, 0.7F, 0.7F, 1.0F);
      setColorFilter(new ColorMatrixColorFilter(matrix));
    }
    else if (enabled == 0)
    {
      matrix.setSaturation(0.0F);
      setColorFilter(new ColorMatrixColorFilter(matrix));
    }
    else
    {
      clearColorFilter();
    }
    super.drawableStateChanged();
  }

  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    if (this.countdown > 0)
    {
      // Flags 33 include anti-aliasing (1). -256 is opaque yellow, drawn here at alpha 120 of 255.
      Paint paint = new Paint(33);
      paint.setColor(-256);
      paint.setTextAlign(Paint.Align.CENTER);
      // Text is 80% of the shorter side, e.g. 48 px on a 100 by 60 button.
      paint.setTextSize(0.8F * Math.min(getWidth(), getHeight()));
      paint.setAlpha(120);
      String text = new StringBuilder(String.valueOf(this.countdown)).toString();
      Paint.FontMetrics fontMetrics = paint.getFontMetrics();
      float centerX = getWidth() / 2;
      float height = getHeight();
      float descent = fontMetrics.descent;
      // ascent is negative, so this baseline centres the glyphs vertically. E.g. height 60, ascent
      // -44 and descent 12 give (60 + 32) / 2 = 46.
      canvas.drawText(text, centerX, (height - (fontMetrics.ascent + descent)) / 2.0F, paint);
    }
  }

  public void setEnabled(boolean enabled)
  {
    // Disabling always passes; enabling is ignored while a countdown is running.
    if ((!enabled) || (this.countdown <= 0))
      super.setEnabled(enabled);
  }
}

/*
 * Image button that swaps its background between normal and pressed drawables, greys itself out
 * when disabled, and can run a countdown. startCountdown disables the button and calls tick. While
 * countdown is above zero, tick redraws and posts a SeparatedButtonCountdownTask; once it reaches
 * zero, tick runs the timeout action. onDraw paints the remaining count over the button, and
 * setEnabled refuses to re-enable it mid-count.
 */
package com.quaravio.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.quaravio.arena.R;

/**
 * 定义一个简单的按钮。
 * 
 */
public class SeparatedButton extends ImageButton {

  /**
   * 定义一个简单的按钮实体。
   * 
   * @param context the context.
   */
  public SeparatedButton(Context context) {
    super(context);
    // This constructor reads no enabled attribute, so the button keeps the default enabled state.
    setBackgroundResource(R.drawable.button_back_normal);
  }

  /**
   * 定义一个简单的按钮。
   * 
   * @param context the context.
   * @param attrs the parameters making up the component.
   */
  public SeparatedButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    initEnabledState(attrs);
  }

  /**
   * 定义一个分割的按钮。
   * 
   * @param context the context.
   * @param attrs the parameters making up the component.
   * @param defStyle the style.
   */
  public SeparatedButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setBackgroundResource(R.drawable.button_back_normal);
    initEnabledState(attrs);
  }

  /**
   * 开始倒数计时。
   * 
   * @param time the second count.
   * @param onTimeOutListener the time out listener. This runs in UI thread.
   */
  public final void startCountdown(int time, BaseAction onTimeOutListener) {
    countdown = time;
    countdownListener = onTimeOutListener;

    // The button is disabled when counting down.
    setEnabled(false);
    // tick redraws at once, so the number appears before the first one-second delay.
    tick(1000);
  }

  void tick(int interval) {
    invalidate();
    if (countdown > 0) {
      // postDelayed runs the task on the UI thread after interval milliseconds.
      postDelayed(new SeparatedButtonCountdownTask(this, interval), interval);
    } else {
      if (countdownListener != null) {
        countdownListener.perform();
      }
    }
  }

  @Override
  protected void drawableStateChanged() {
    int[] states = getDrawableState();
    boolean enabled = false, pressed = false;
    // The scan stops at the pressed state; pressed takes priority over the enabled flag, which the
    // pressed branch does not use.
    for (int state : states) {
      if (state == android.R.attr.state_enabled) {
        enabled = true;
      } else if (state == android.R.attr.state_pressed) {
        pressed = true;
        break;
      }
    }

    if (pressed) {
      setBackgroundResource(R.drawable.button_back_selected);
      clearColorFilter();
      getBackground().clearColorFilter();
    } else if (!enabled) {
      ColorMatrix matrix = new ColorMatrix();
      // Saturation 0 turns both the background and the image to greyscale.
      matrix.setSaturation(0);
      getBackground()
          .setColorFilter(new ColorMatrixColorFilter(matrix));
      setColorFilter(new ColorMatrixColorFilter(matrix));
    } else {
      setBackgroundResource(R.drawable.button_back_normal);
      clearColorFilter();
      getBackground().clearColorFilter();
    }

    super.drawableStateChanged();
  }

  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    if (countdown > 0) {
      Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
      paint.setColor(Color.YELLOW);
      paint.setTextAlign(Paint.Align.CENTER);
      // Text is 80% of the shorter side, so a 100 by 60 button uses 48 px text, drawn at alpha
      // 0x78 out of 0xFF.
      paint.setTextSize(Math.min(getWidth(), getHeight()) * 0.8f);
      paint.setAlpha(0x78);
      String countMessage = String.valueOf(countdown);
      Paint.FontMetrics fontMetrics = paint.getFontMetrics();
      // ascent is negative, so this baseline centres the glyphs vertically: with height 60, ascent
      // -45 and descent 10, the baseline is (60 + 35) / 2 = 47.
      canvas.drawText(countMessage, getWidth() / 2, //
          (getHeight() - (fontMetrics.ascent + fontMetrics.descent)) / 2, paint);
    }
  }

  public void setEnabled(boolean enabled) {
    // Keep countdown state.
    if (!enabled || countdown <= 0) {
      super.setEnabled(enabled);
    }
  }

  private void initEnabledState(AttributeSet attrs) {
    setBackgroundResource(R.drawable.button_back_normal);

    // Reads android:enabled from the XML attributes, defaulting to true.
    setEnabled(attrs.getAttributeBooleanValue(
        "http://schemas.android.com/apk/res/android", "enabled", true));
  }

  /**
   * Seconds left; a value above zero means a countdown is running and a number is drawn.
   */
  int countdown = 0;

  private BaseAction countdownListener;

}

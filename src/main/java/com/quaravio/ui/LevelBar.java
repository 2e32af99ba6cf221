/*
 * Draws a bordered horizontal bar filled in proportion to value over max, with "value/max" centred
 * on it. When max is zero or less it draws a full bar with the txt_msg_max string instead.
 * setProgress stores both numbers and requests a redraw, and the colours are read from resources
 * on every draw.
 */
package com.quaravio.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.quaravio.arena.R;

public class LevelBar
  extends View
{
  private Context context;
  private int max = 0;
  private int textSize;
  private int value = 0;

  public LevelBar(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.context = context;
    // The layout must give an unprefixed size attribute holding an integer, or parsing throws.
    this.textSize = Integer.parseInt(attrs.getAttributeValue(null, "size"));
  }

  public LevelBar(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    this.context = context;
  }

  public final void setProgress(int max, int value)
  {
    this.max = max;
    this.value = value;
    invalidate();
  }

  protected void onDraw(Canvas canvas)
  {
    canvas.drawColor(this.context.getResources().getColor(R.color.lv_bar_bg));
    Paint paint = new Paint();
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(this.context.getResources().getColor(R.color.lv_bar_border));
    paint.setStrokeWidth(4.0F);
    // The 4 px stroke is centred on the view edge, so 2 px of border show inside the view.
    canvas.drawRect(0.0F, 0.0F, getWidth(), getHeight(), paint);
    canvas.save();
    // The fill starts inside the border and is 4 px smaller each way. The ratio is not clamped;
    // e.g. width 204, max 200 and value 50 fill 50 px.
    canvas.translate(2.0F, 2.0F);
    paint.setColor(this.context.getResources().getColor(R.color.lv_bar_fill));
    paint.setStyle(Paint.Style.FILL);
    float ratio;
    if (this.max > 0)
      ratio = (float)this.value / this.max;
    else
      ratio = 1.0F;
    canvas.drawRect(new Rect(0, 0, (int)(ratio * (getWidth() - 4)), getHeight() - 4), paint);
    paint.setColor(-16777216);
    paint.setAntiAlias(true);
    paint.setTextAlign(Paint.Align.CENTER);
    paint.setFakeBoldText(true);
    paint.setTextSize(this.textSize);
    String text;
    if (this.max > 0)
      text = new StringBuilder(String.valueOf(this.value)).append("/").append(this.max).toString();
    else
      text = this.context.getString(R.string.txt_msg_max);
    Rect bounds = new Rect();
    paint.getTextBounds(text, 0, text.length(), bounds);
    // The baseline is the vertical centre plus the text's bottom extent plus 1 px. The text colour
    // -16777216 is opaque black.
    canvas.drawText(text, getWidth() / 2, 1 + bounds.bottom + getHeight() / 2, paint);
  }
}

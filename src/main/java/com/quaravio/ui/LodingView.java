/*
 * Image view that spins its drawable around its centre once startSpin has set the flag. Each draw
 * rotates 10 degrees further and asks for another draw 20 ms later, so a full turn takes 36
 * frames.
 */
package com.quaravio.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LodingView
  extends ImageView
{
  private int angle;
  private boolean spinning;

  public LodingView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  /**
   * Does not invalidate, so the spin begins at the next draw.
   */
  public final void startSpin()
  {
    this.angle = 0;
    this.spinning = true;
  }

  protected void onDraw(Canvas canvas)
  {
    if (this.spinning)
    {
      canvas.rotate(10 * this.angle, 1.0F * getWidth() / 2.0F, 1.0F * getHeight() / 2.0F);
      this.angle = (1 + this.angle);
      postInvalidateDelayed(20L);
    }
    super.onDraw(canvas);
  }
}

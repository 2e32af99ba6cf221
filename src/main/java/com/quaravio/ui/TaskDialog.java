/*
 * Base view for a scroll-like dialog that unrolls from the centre. Each onDraw clips the
 * background and the subclass's createContent bitmap to a widening strip, draws a left axis bitmap
 * at the strip's edge and a mirrored copy on the right, then schedules another frame 40 ms later.
 * dismiss reverses the animation and calls the dismiss listener once it has closed. finish calls
 * the dismiss listener and then the confirm listener at once.
 */
package com.quaravio.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;

import com.quaravio.arena.R;
import com.quaravio.util.BitmapCache;

/**
 * 提供拉伸效果的对话框。
 *
 */
public abstract class TaskDialog extends View {

  /**
   * True while opening or open; dismiss sets it to false to start closing.
   */
  private boolean showing = true;
  /**
   * How far each axis has moved out from the centre, in px.
   */
  private int offset;

  private PopupWindow.OnDismissListener onDismissListener;
  private OnClickListener onConfirmListener;
  

  public TaskDialog(Context context) {
    super(context);
  }

  /**
   * Called on every frame; the returned bitmap is drawn at 0, 0 inside the clip.
   */
  protected abstract Bitmap createContent();

  protected final void finish() {
    if (onDismissListener != null) {
      onDismissListener.onDismiss();
    }
    if (onConfirmListener != null) {
      onConfirmListener.onClick(this);
    }
  }
  public final void dismiss() {
    showing = false;
    invalidate();
  }

  public final void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
    this.onDismissListener = onDismissListener;
  }
  public final void setOnConfirmListener(OnClickListener onConfirmListener) {
    this.onConfirmListener = onConfirmListener;
  }

  protected void onDraw(Canvas canvas) {

    final int centerX = getWidth() / 2;
    Bitmap axis = BitmapCache.loadResource(R.drawable.left_axis);
    final int imageX = centerX - axis.getWidth() - offset;
    final int clipX = offset + axis.getWidth() / 2;
    canvas.save();
    // The strip spans offset plus half the axis width on each side of the centre, so content shows
    // up to the middle of each axis.
    canvas.clipRect(centerX - clipX, 0, centerX + clipX, getHeight());
    canvas.drawBitmap(BitmapCache
        .loadResource(R.drawable.scroll_dialog_back), 0, 0, null);
    canvas.drawBitmap(createContent(), 0, 0, null);
    canvas.restore();
    canvas.drawBitmap(axis, imageX, 0, null);
    canvas.save();
    // Mirroring about the vertical centre line places the second axis as the right-hand edge.
    canvas.scale(-1, 1, getWidth() / 2, 0);
    canvas.drawBitmap(axis, imageX, 0, null);
    canvas.restore();

    if (showing) {
      // Opening moves 20 px per frame and then the remainder, so the axis stops exactly at x 0.
      // For example, width 400 and axis width 30 give imageX 170; after eight frames imageX is 10,
      // then 0, where drawing stops.
      if (imageX >= 20) {
        offset += 20;
      } else if (imageX > 0) {
        offset += imageX;
      } else {
        return;
      }
    } else {
      // Closing shrinks the offset by 20 px a frame down to 0, then calls the dismiss listener and
      // stops.
      if (offset >= 20) {
        offset -= 20;
      } else if (offset > 0) {
        offset = 0;
      } else {
        if (onDismissListener != null) {
          onDismissListener.onDismiss();
        }
        return;
      }
    }

    postInvalidateDelayed(40);
  }

  public static void drawWrappedText(String text, int x, int y, int width,
      Paint paint, Canvas canvas) {
    Rect rect = new Rect();
    // A line may break at a space once it reaches smallestWidth, for example max(175, 160) = 175
    // px for width 200 at density 1.
    int smallestWidth = (int) Math.max(width - 25 * BitmapCache.density,
        width * 0.8f);
    paint.getTextBounds(text, 0, text.length(), rect);
    // Every line uses the bounds height of the whole text plus 3 density-scaled px.
    int lineHeight = (int) (rect.height() + 3 * BitmapCache.density);
    int lastStart = 0, lineWidth = 0;
    String charText;
    for (int i = 0, len = text.length(); i < len; i++) {
      charText = String.valueOf(text.charAt(i));
      lineWidth += paint.measureText(charText);
      // A line breaks at a newline, at the last character, on any overflow, or at a space late in
      // the line; the overflowing character stays on its line, followed by a hyphen.
      if (charText.equals("\n") || i == len - 1 || lineWidth > width
          || (charText.equals(" ") && lineWidth >= smallestWidth)) {
        canvas.drawText(text.substring(lastStart, i + 1)
            + (lineWidth > width ? '-' : ""), x, y, paint);
        y += lineHeight;
        lastStart = i + 1;
        lineWidth = 0;
      }
    }
  }
}

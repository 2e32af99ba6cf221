/*
 * Quest dialog that paints a title, an icon, a wrapped description, optional progress, experience
 * and gold rewards, and go and cancel buttons into one bitmap. The base class's scroll animation
 * draws that bitmap each frame. A touch release inside the cancel area starts the closing
 * animation, while one inside the go area calls finish to notify the listeners.
 */
package com.quaravio.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.quaravio.arena.R;
import com.quaravio.model.Quest;
import com.quaravio.util.BitmapCache;

/**
 * 任务信息对话框。
 * 
 */
public class TaskInfoDialog extends TaskDialog {

  private Context context;
  private Quest task;
  private Bitmap cache;
  /**
   * Tap areas set by createContent, so touches are handled only after the first draw has built
   * them.
   */
  private Rect goRect;
  private Rect cancelRect;

  public TaskInfoDialog(Context context, Quest task) {
    super(context);
    this.context = context;
    this.task = task;
  }

  @Override
  protected final Bitmap createContent() {
    // Builds the bitmap once, at the view's size at first draw, and reuses it for every later
    // frame.
    if (cache == null) {
      // ARGB_4444 keeps transparency at 2 bytes per pixel.
      cache = Bitmap.createBitmap(getWidth(), getHeight(),
          Bitmap.Config.ARGB_4444);

      Canvas canvas = new Canvas(cache);

      // Title.
      Bitmap titleBitmap = BitmapCache.loadResource(R.drawable.task_title);
      // All positions are design px scaled by density; at density 1.5 the title top is 63 px.
      canvas.drawBitmap(titleBitmap,
        getWidth() / 2 - titleBitmap.getWidth() / 2, 42 * BitmapCache.density,
        null);

      // Icon.
      Bitmap icon = BitmapCache.loadResource(task.getIcon());
      canvas.drawBitmap(icon, 56 * BitmapCache.density, 76 * BitmapCache.density,
        null);

      // Description.
      Paint paint = new Paint();
      paint.setColor(Color.BLACK);
      paint.setTextSize(16 * BitmapCache.density);
      paint.setAntiAlias(true);
      // The description wraps within 180 scaled px, starting at x 115 with its first baseline at
      // 88.
      drawWrappedText(task.getDescription(), (int) (115 * BitmapCache.density),
        (int) (88 * BitmapCache.density), (int) (180 * BitmapCache.density),
        paint, canvas);

      // Progress.
      if (task.getTotal() > 1) {
        int top = (int) (155 * BitmapCache.density);
        canvas.drawText(context.getString(R.string.txt_msg_task_progress),
          68 * BitmapCache.density, top, paint);
        String ps = task.getProgress() + "/" + task.getTotal();
        canvas.drawText(ps, 280 * BitmapCache.density, top, paint);
      }

      // Award.
      Bitmap awardFrame = BitmapCache.loadResource(R.drawable.award_frame);
      canvas.drawBitmap(awardFrame, 55 * BitmapCache.density,
        160 * BitmapCache.density, null);

      // Exp and Gold.
      Bitmap expIcon = BitmapCache.loadResource(R.drawable.task_e);
      int top = (int) (168 * BitmapCache.density);
      canvas.drawBitmap(expIcon, 58 * BitmapCache.density, top, null);
      // Rewards use larger bold text; the paint keeps these settings from here on.
      paint.setTextSize(24 * BitmapCache.density);
      paint.setFakeBoldText(true);
      top = (int) (192 * BitmapCache.density);
      canvas.drawText("+" + task.getExp(), 92 * BitmapCache.density, top, paint);

      Bitmap goldIcon = BitmapCache.loadResource(R.drawable.task_icon_gold);
      top = (int) (168 * BitmapCache.density);
      canvas.drawBitmap(goldIcon, 188 * BitmapCache.density, top, null);
      top = (int) (192 * BitmapCache.density);
      canvas.drawText("+" + task.getGold(), 223 * BitmapCache.density, top,
        paint);

      // Buttons.
      Bitmap go = BitmapCache.loadResource(R.drawable.task_go);
      top = (int) (220 * BitmapCache.density);
      canvas.drawBitmap(go, 73 * BitmapCache.density, top, null);
      goRect = new Rect((int) (73 * BitmapCache.density), top, (int) (73 * BitmapCache.density) + go.getWidth(),
          top + go.getHeight());
      // A negative inset widens the go area by 5 px on each side and heightens it by 8 px, so a
      // 100 by 40 button becomes 110 by 56.
      goRect.inset(-5, -8);
      Bitmap cancel = BitmapCache.loadResource(R.drawable.task_cancel);
      canvas.drawBitmap(cancel, 200 * BitmapCache.density, top, null);
      cancelRect = new Rect(
      		(int) (190 * BitmapCache.density),
          top,
          (int) (190 * BitmapCache.density) + cancel.getWidth(), top + cancel.getHeight());
      // The cancel area is enlarged by the same margins.
      cancelRect.inset(-5, -8);

    }
    return cache;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      int x = (int) event.getX();
      int y = (int) event.getY();
      if (cancelRect.contains(x, y)) {
        dismiss();
      } else if (goRect.contains(x, y)) {
        finish();
      }
    }
    // All events are consumed so the view receives the ACTION_UP that follows a press.
    return true;
  }
}

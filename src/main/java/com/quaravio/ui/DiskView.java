/*
 * Spinning-wheel view: a spin bitmap is rotated under a fixed border bitmap in a 110 px square,
 * with the angle driven by elapsed time. startSpin begins the spin, and setTarget, honoured only
 * while spinning and not paused, picks the stop position. Once the spin has run two seconds, the
 * wheel snaps to that angle, stops and calls the listener with the chosen index. While spinning,
 * each draw schedules the next one.
 */
package com.quaravio.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.quaravio.arena.R;
import com.quaravio.util.BitmapCache;

public class DiskView extends View {
    private Bitmap borderBitmap;
    private Bitmap spinBitmap;
    private RectF bounds;
    private Paint paint;
    private float baseAngle;
    private float extraAngle;
    private int selectedIndex;
    private int targetAngle;
    private long startTime;
    private boolean spinning;
    private boolean paused;
    private boolean finishing;
    private int width, height;
    private DiskListener listener;

    public DiskView(Context context) {
        super(context);

        bounds = new RectF();
        paint = new Paint(Paint.FILTER_BITMAP_FLAG);

        loadBitmaps(context, null);
    }

    public DiskView(Context context, AttributeSet attrs) {
        super(context, attrs);

        bounds = new RectF();
        paint = new Paint(Paint.FILTER_BITMAP_FLAG);

        loadBitmaps(context, attrs);
    }

    public DiskView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        bounds = new RectF();
        paint = new Paint(Paint.FILTER_BITMAP_FLAG);

        loadBitmaps(context, attrs);
    }

    private void loadBitmaps(Context context, AttributeSet attrs) {
        borderBitmap = BitmapCache.loadResource(R.drawable.img_border_spin);
        spinBitmap = BitmapCache.loadResource(R.drawable.img_spin);

        // Fixed pixel size, not scaled by density; onMeasure and the getters report it.
        width = 110;
        height = width;
    }

    private void updateAngle() {
        long curTime = System.currentTimeMillis();

        // Accelerate during the first second, then spin at a constant speed
        // t, in ms
        long et = curTime - startTime;
        // Quadratic ramp with time capped at 1000 ms: 500 ms gives 75 degrees, 1000 ms gives 300.
        extraAngle = (float) (300.0 * Math.pow(Math.min(1000, et), 2) / 1000000.0);

        if (et >= 1000) {
            // Only after two seconds does the stop check in onDraw become active.
            if (et - 2000 >= 0) {
                finishing = true;
            }

            // After the ramp the wheel adds 0.6 degrees per ms, so at 1500 ms the total is 300 +
            // 300 = 600 degrees.
            extraAngle += (et - 1000) * 600000.0f / 1000000.0f;
        }
    }

    public void startSpin() {
        if (!spinning) {
            spinning = true;
            finishing = false;
            // -1 means no target. Without setTarget the wheel never stops, because the stop check
            // needs a non-negative target.
            targetAngle = -1;
            selectedIndex = -1;
            startTime = System.currentTimeMillis();
            postInvalidate();
        }
    }

    public void setTarget(int i) {
        if (spinning && !paused) {
            selectedIndex = i;
            // Index 2 gives 300, 6 gives 60, and 1 and 7 give 0. An index above 7 gives a negative
            // angle, which the stop check never accepts.
            targetAngle = (7 - i) * 60 % 360;
        }
    }

    public int getMyHeight() {
        return height;
    }

    public int getMyWidth() {
        return width;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!paused) {
            if (spinning) {
                updateAngle();
            }

            // Now the degree
            float degree = (baseAngle + extraAngle) % 360;

            boolean finished = false;

            if (finishing && targetAngle >= 0) {
                // Check if already finished
                if (degree > targetAngle && degree - targetAngle < 60) {
                    finished = true;
                    degree = targetAngle;
                    spinning = false;
                    finishing = false;
                    // The stop angle becomes the new base, so the next spin starts from where this
                    // one ended.
                    baseAngle = targetAngle;
                    extraAngle = 0;
                    targetAngle = -1;
                }
            }

            bounds.set(0, 0, width, height);
            canvas.save();
            canvas.rotate(degree, width / 2, height / 2);
            canvas.drawBitmap(spinBitmap, null, bounds, paint);
            canvas.restore();
            canvas.drawBitmap(borderBitmap, null, bounds, paint);

            // The redraw chain ends on the frame where spinning was cleared.
            if (spinning) {
                this.postInvalidate();
            }

            // The listener runs only after the final, snapped frame is drawn.
            if (finished && listener != null) {
                listener.onMoveStep(selectedIndex);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(width, height);
    }

    public void setListener(DiskListener listener) {
        this.listener = listener;
    }
}

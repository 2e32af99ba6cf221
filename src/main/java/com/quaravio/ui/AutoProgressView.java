/*
 * Progress bar view that reveals the left part of a fixed bitmap in proportion to progress over
 * max. The max value is drawn near the right end and the current value near the left, in bold
 * white text. On first draw it resizes itself to the bitmap, and both setters store the value and
 * schedule a redraw.
 */
package com.quaravio.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.quaravio.arena.R;
import com.quaravio.util.BitmapCache;

public class AutoProgressView extends View {
    private int max;
    private int progress;
    private Paint textPaint;
    private Bitmap bitmap;
    private Rect bounds;
    private int bitmapWidth, bitmapHeight;

    public AutoProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        bitmap = BitmapCache.loadResource(R.drawable.auto_fight_1);
        textPaint = new Paint();
        textPaint.setFakeBoldText(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);

        textPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.terms_dialog_auto_pk_progress));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Done once, on first draw. It needs the view to have layout params, and the new size
        // applies on the next layout pass.
        if (bounds == null) {
            bounds = new Rect();
            // set layout params
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.width = bitmap.getWidth();
            lp.height = bitmap.getHeight();
            setLayoutParams(lp);

            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
        }

        // Integer crop width: a bitmap 200 px wide with progress 3 and max 10 gives 60 px. max
        // must be non-zero before the first draw or the division throws.
        bounds.set(0, 0, bitmapWidth * progress / max, bitmapHeight);
        // The same rect serves as source and destination, so the revealed part is drawn unscaled
        // in place.
        canvas.drawBitmap(bitmap, bounds /* src */, bounds /* dst */, null);
        String m = "" + max;
        String p = "" + progress;
        Rect rcT = new Rect();
        textPaint.getTextBounds(m, 0, m.length(), rcT);
        float x = bitmapWidth - rcT.width();
        int bias = 3;
        // Single-digit values get a wider inset: max 9 sits 9 density units from the right, max 10
        // only 6.
        if (m.length() > 1) {
            bias = 0;
        }
        canvas.drawText(m, x - (6 + bias) * BitmapCache.density, bitmapHeight - rcT.height() / 2, textPaint);

        textPaint.getTextBounds(p, 0, p.length(), rcT);
        bias = 5;
        // Same idea on the left: one digit starts at 8 density units, more digits at 3.
        if (p.length() > 1) {
            bias = 0;
        }
        canvas.drawText(p, (bias + 3) * BitmapCache.density, bitmapHeight - rcT.height() / 2, textPaint);
    }

    /**
     * Set total progress
     *
     * @param m the maximum value
     */
    public void setMax(int m) {
        max = m;
        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate();
    }

    /**
     * Set current progress
     *
     * @param p the current value
     */
    public void setProgress(int p) {
        progress = p;
        postInvalidate();
    }
}

/*
 * Draws five crown pieces laid out in a 163 by 133 design space, scaled uniformly to fit the view
 * and centred along the spare axis. Each piece is drawn in colour when lit and in greyscale
 * otherwise. setData rebuilds the pieces from the game data's lottery 1000 entries and lights each
 * one that the given list matches by kind and id with a positive count.
 */
package com.quaravio.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.quaravio.model.Requirement;
import com.quaravio.request.GameDataManager;
import com.quaravio.util.BitmapCache;

import java.util.ArrayList;

public class FuseCrownView extends View {

    /**
     * Top-left corner of each piece in design units, by position in the game data list, so that
     * list may hold at most five entries.
     */
    private static final int[][] cellOffsets = {
            new int[]{0, 0}, new int[]{26, 70}, new int[]{116, 20},
            new int[]{89, 96}, new int[]{69, 10}
    };

    /**
     * Width and height of each piece in design units; the bitmap is stretched to fill this box.
     */
    private static final int[][] cellSizes = {
            {72, 96}, {74, 62}, {47, 86}, {45, 36}, {47, 88}
    };

    private ArrayList cells = null;
    private Paint colorPaint;
    private Paint grayPaint;

    protected void initPaints() {
        colorPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        grayPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        ColorMatrix cm = new ColorMatrix();
        // Zero saturation makes the grey paint draw in greyscale.
        cm.setSaturation(0f);
        grayPaint.setColorFilter(new ColorMatrixColorFilter(cm));

        cells = new ArrayList();
    }

    public FuseCrownView(Context context) {
        super(context);
        initPaints();
    }

    public FuseCrownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public FuseCrownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        // Design width and height
        final int w = 163, h = 133;

        // View pixel
        int vw = getWidth();
        int vh = getHeight();

        float scale = 1.0f;
        int moveX = 0, moveY = 0;

        // Cross-multiplied aspect check: a 326 by 400 view gives 43358 against 65200. So width
        // scales by 2.0 and moveY = (400 * 163 / 326 - 133) / 2 = 33.
        if (vw * h > vh * w) {
            // Use height to scale
            scale = vh * 1.0f / h;
            // Offsets are in design units because they are applied after canvas.scale.
            moveX = (vw * h / vh - w) / 2;
        } else {
            // Use width to scale
            scale = vw * 1.0f / w;
            moveY = (vh * w / vw - h) / 2;
        }

        canvas.scale(scale, scale);

        // Fixed count: setData must have produced five cells before the first draw.
        for (int i = 0; i < 5; i++) {
            FuseCrownCell c = (FuseCrownCell) cells.get(i);
            Rect rs = new Rect(0, 0, c.bitmap.getWidth(), c.bitmap.getHeight());
            Rect rd = new Rect(moveX + c.x, moveY + c.y,
                    moveX + c.x + cellSizes[i][0], moveY + c.y + cellSizes[i][1]);
            canvas.drawBitmap(c.bitmap, rs, rd, c.lit ? colorPaint : grayPaint);
        }

        canvas.restore();
    }

    public void setData(ArrayList cs) {
        // Clear anyway
        if (cs == null) {
            cs = new ArrayList();
        }

        cells.clear();

        ArrayList items = GameDataManager.getInstance().getLottery(1000).deleteLocalData();

        for (int i = 0; i < items.size(); i++) {
            Requirement item = (Requirement) items.get(i);

            // Create cell
            FuseCrownCell c = new FuseCrownCell(this);
            // Load bitmap
            c.bitmap = BitmapCache.decodeImage(item.getImagePath(), new BitmapFactory.Options());
            c.x = cellOffsets[i][0];
            c.y = cellOffsets[i][1];
            c.lit = false;

            for (int j = 0; j < cs.size(); j++) {
                Requirement r = (Requirement) cs.get(j);
                if (r.getKind() == item.getKind() &&
                        r.getId() == item.getId() && r.getCount() > 0) {
                    c.lit = true;
                    break;
                }
            }

            // Add into cell array
            cells.add(c);
        }
        // invalidate rather than postInvalidate, so this must be called on the UI thread.
        invalidate();
    }
}

/*
 * Draws a bitmap scaled to cover the whole view, keeping its aspect ratio and centring it. The
 * dimension that overflows is cropped by the view bounds. setBm stores the bitmap and posts a
 * redraw; until one is set, nothing is drawn.
 */
package com.quaravio.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class ScaleImageView extends View {

	private Bitmap image;
	private Paint paint;

	public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint( Paint.FILTER_BITMAP_FLAG);
	}

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint( Paint.FILTER_BITMAP_FLAG);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (image != null) {
			int viewWidth = getWidth();
			int viewHeight = getHeight();
			int reWidth = image.getWidth();
			int reHeight = image.getHeight();
			int width = reWidth;
			int height = reHeight;
			// Cross-multiplied aspect comparison. A 300x300 view with a 200x100 bitmap gives 30000
			// < 60000, so the height is matched (600x300), and dx = -150 centres the 600-pixel
			// width.
			if (viewWidth * reHeight > viewHeight * reWidth) {
				height = viewWidth * reHeight / reWidth;
				width = viewWidth;
			} else {
				width = viewHeight * reWidth / reHeight;
				height = viewHeight;
			}
			int dx = (viewWidth - width) / 2;
			int dy = (viewHeight - height) / 2;
			Rect r = new Rect(dx, dy, width + dx, height + dy);
			canvas.drawBitmap(image, null, r, paint);
		}
	}

	/**
	 * postInvalidate lets this be called off the UI thread. Passing null makes onDraw draw
	 * nothing.
	 */
	public void setBm(Bitmap bm) {
		this.image = bm;
		postInvalidate();
	}
}

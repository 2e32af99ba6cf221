/*
 * Draws a background bitmap scaled to the view's width, keeping its aspect ratio and aligned to
 * the bottom edge. The bitmap comes only from a src attribute read at construction. The view has
 * no setter, so one built without that attribute draws nothing.
 */
package com.quaravio.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.quaravio.util.BitmapCache;

public class RewardBackGroundView extends View {

	private Paint paint;
	private Bitmap background;

	public RewardBackGroundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		loadBackground(context, attrs);
	}

	public RewardBackGroundView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		loadBackground(context, attrs);
	}

	public RewardBackGroundView(Context context) {
		super(context);
		paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		loadBackground(context, null);
	}

	private void loadBackground(Context context, AttributeSet attrs) {
		if (attrs != null) {
			// A null namespace matches a src attribute written without a prefix. -1 is returned
			// when it is absent.
			int resId = attrs.getAttributeResourceValue(null, "src", -1);
			if (resId > 0) {
				background = BitmapCache.loadResource(resId);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (null != background) {
			int width = background.getWidth();
			int height = background.getHeight();
			int viewWidth = getWidth();
			int viewHeight = getHeight();
			int reWidth = viewWidth;
			// Example: a 200x100 bitmap in a 400x600 view gives reHeight = 100 * 400 / 200 = 200
			// and dy = 400, so the image fills the bottom 200 pixels. When reHeight exceeds the
			// view height, dy goes negative and the top is cut off.
			int reHeight = height * viewWidth / width;
			int dx = 0;
			int dy = (viewHeight - reHeight);
			Rect r = new Rect(dx, dy, dx + reWidth, dy + reHeight);
			canvas.drawBitmap(background, null, r, paint);
		}
	}

}

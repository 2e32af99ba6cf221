/*
 * Draws one bitmap into the view using one of seven placement modes, chosen by an integer draw
 * type. At inflation, the bitmap and draw type come from the RotateImageBg styleable at attribute
 * indices 2 and 3. Later, setBm and setDrawType can replace them, and both call invalidate. On
 * every pass, onDraw rebuilds the shared dstRect from the view size and the bitmap size, then
 * scales the whole bitmap into it.
 */
package com.quaravio.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.quaravio.arena.R;
import com.quaravio.util.BitmapCache;

public class GameImgView extends View {

	private Bitmap bitmap;
	private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private int bitmapWidth;
	private int bitmapHeight;
	private Rect dstRect = new Rect();
	/**
	 * Mode 0 stretches to the view. Mode 1 covers the view and keeps the aspect ratio. Modes 2 and
	 * 4 fit the height against the left or right edge. Modes 3 and 5 fit the width against the top
	 * or bottom. Mode 6 shrinks only when the bitmap is too large. Any other value leaves dstRect
	 * as the previous draw left it.
	 */
	private int drawType;

	public GameImgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public GameImgView(Context context) {
		super(context);
	}

	public GameImgView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		TypedArray t = context.obtainStyledAttributes(attrs,
				R.styleable.RotateImageBg);
		// A resource id of 0 means the attribute is absent, so the bitmap stays null and onDraw
		// draws nothing.
		int bgRes = t.getResourceId(2, 0);
		if (bgRes > 0) {
			bitmap = BitmapCache.loadResource(bgRes);
			bitmapWidth = bitmap.getWidth();
			bitmapHeight = bitmap.getHeight();
		}
		drawType = t.getInt(3, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap != null) {
			int viewWidth = getWidth();
			int viewHeight = getHeight();

			int reWidth = bitmap.getWidth();
			int reHeight = bitmap.getHeight();
			switch (drawType) {
			case 0:// StretchBmps
				dstRect.set(0, 0, viewWidth, viewHeight);
				break;
			case 1:// CenterBmps
			{
				int width = reWidth;
				int height = reHeight;
				// Compares aspect ratios by cross-multiplying instead of dividing. A 400x200 view
				// and a 100x100 bitmap give 40000 > 20000, so the width is matched (400x400). The
				// overflow is centred with dy = (200 - 400) / 2 = -100, cropping the top and
				// bottom.
				if (viewWidth * reHeight > viewHeight * reWidth) {
					height = viewWidth * reHeight / reWidth;
					width = viewWidth;
				} else {
					width = viewHeight * reWidth / reHeight;
					height = viewHeight;
				}
				int dx = (viewWidth - width) / 2;
				int dy = (viewHeight - height) / 2;
				dstRect.set(dx, dy, width + dx, height + dy);
			}
				break;
			case 2: // LeftHRBmps
			{
				int width = reWidth * viewHeight / reHeight;
				int height = viewHeight;
				int dx = 0;
				int dy = (viewHeight - height) / 2;
				dstRect.set(dx, dy, width + dx, height + dy);
			}
				break;
			case 3: // topWRBmps
			{
				int width = viewWidth;
				int height = reHeight * viewWidth / reWidth;
				int dx = (viewWidth - width) / 2;
				int dy = 0;
				dstRect.set(dx, dy, width + dx, height + dy);
			}
				break;
			case 4: // RightHRBmps
			{
				int width = reWidth * viewHeight / reHeight;
				int height = viewHeight;
				int dx = viewWidth - width;
				int dy = (viewHeight - height) / 2;
				dstRect.set(dx, dy, width + dx, height + dy);
			}
				break;
			case 5: // ButtWRBmps
			{
				int width = viewWidth;
				int height = reHeight * viewWidth / reWidth;
				int dx = (viewWidth - width) / 2;
				int dy = viewHeight - height;
				dstRect.set(dx, dy, width + dx, height + dy);
			}
				break;
			case 6: // TintCenterBmps
			{
				int width = reWidth;
				int height = reHeight;
				if (viewWidth < reWidth || viewHeight < reHeight) {
					// Only reached when the bitmap is larger than the view in some dimension. The
					// comparison is the reverse of mode 1, so the whole bitmap fits inside the
					// view. A bitmap that already fits is drawn at its natural size, centred.
					if (viewWidth * reHeight < viewHeight * reWidth) {
						height = viewWidth * reHeight / reWidth;
						width = viewWidth;
					} else {
						width = viewHeight * reWidth / reHeight;
						height = viewHeight;
					}
				}
				int dx = (viewWidth - width) / 2;
				int dy = (viewHeight - height) / 2;
				dstRect.set(dx, dy, width + dx, height + dy);
			}
				break;
			default:
				break;
			}
			// A null source rectangle scales the entire bitmap into dstRect.
			canvas.drawBitmap(bitmap, null, dstRect, paint);
		}
	}

	public void setBm(int resId) {
		setBm(BitmapCache.loadResource(resId));
	}

	/**
	 * bm must not be null, since its size is read straight away. invalidate then schedules a
	 * redraw with the new image.
	 */
	public void setBm(Bitmap bm) {
		this.bitmap = bm;
		bitmapWidth = this.bitmap.getWidth();
		bitmapHeight = this.bitmap.getHeight();
		invalidate();
	}

	public void setDrawType(int drawType) {
		this.drawType = drawType;
		invalidate();
	}
}

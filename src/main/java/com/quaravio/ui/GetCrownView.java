/*
 * Animates a crown image loaded from the image path of consumable 44. After startAnimation, each
 * redraw while spinning rotates the crown at half size for the first 720 ms, then enlarges it
 * until it reaches a 1.2x cap. Once spinning ends, later draws hold the crown at 1.5x. startTime
 * and spinning are the state shared by startAnimation and onDraw. The crown is centred, and all
 * rotation and scaling pivot on the view centre.
 */
package com.quaravio.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.quaravio.request.GameDataManager;
import com.quaravio.util.BitmapCache;

/**
 * 得到皇冠的界面效果
 * 
 */
public class GetCrownView extends View {

	private long startTime = System.currentTimeMillis();
	private Bitmap crownBitmap;
	private Paint paint ;
	private boolean spinning = false;

	public GetCrownView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public GetCrownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public GetCrownView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		crownBitmap = BitmapCache.loadImage(GameDataManager.getInstance().getConsumable(
				44).getImagePath());
	}
	public void startAnimation(){
		startTime = System.currentTimeMillis();
		spinning = true ;
		postInvalidate();
	}
	public boolean isSpinning(){
		return spinning;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int width = getWidth();
		int height = getHeight();
		int cX = (width - crownBitmap.getScaledWidth(canvas)) / 2;
		int cY = (height - crownBitmap.getScaledHeight(canvas)) / 2;
		// save and restore bracket the rotate and scale so they do not carry over to later drawing
		// on this canvas.
		canvas.save();
		float drawScale = 0.5f;

		if (spinning) {
			long currentTime = System.currentTimeMillis();
			long duration = currentTime - startTime;
			// 首先，转圈圈
			if (duration < 720) {
				// Elapsed milliseconds map directly to degrees, so the crown turns one full circle
				// every 360 ms and makes two turns before the 720 ms mark.
				int degree = (int) ((currentTime - startTime) % 360);
				canvas.rotate(degree, width / 2, height / 2);
			} else {
				// 然后，开始做放大效果
				drawScale = 0.5f + (float) (duration - 720) / 400f;
				if (drawScale >= 1.2) {
					drawScale = 1.2f;
					spinning = false;
				}
			}
			canvas.scale(drawScale, drawScale, width / 2, height / 2);
			canvas.drawBitmap(crownBitmap, cX, cY, paint);
		} else {
			// 维持画面的放大效果
			canvas.scale(1.5f, 1.5f, width / 2, height / 2);
			canvas.drawBitmap(crownBitmap, cX, cY, paint);
		}

		// 恢复画布
		canvas.restore();

	}
}

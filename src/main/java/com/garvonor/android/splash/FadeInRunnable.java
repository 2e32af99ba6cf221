/*
 * Fades a centered bitmap in over a solid background on a separate thread. When the fade is done,
 * it clears the activity's running flag so the waiting finish handler can move on.
 */
package com.garvonor.android.splash;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.SurfaceHolder;

final class FadeInRunnable	implements Runnable {

	final GradualSplashActivity activity;
	private final Handler				handler;
	private final SurfaceHolder			holder;

	FadeInRunnable(GradualSplashActivity activity, Handler handler, SurfaceHolder holder) {
		this.activity = activity;
		this.handler = handler;
		this.holder = holder;
	}

	@Override
	public final void run() {
		// Sent before any drawing, so the handler is already waiting on the running flag while
		// frames are drawn.
		handler.sendEmptyMessage(0);

		Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(),
			activity.getImageResource());

		Paint paint = new Paint();

		// Alpha steps through 0, 5, ... 255, which is 52 frames about 10 ms apart, unless running
		// turns false or no canvas is available.
		for (int i = 0; activity.running && i <= 255; i += 5) {
			Canvas c = holder.lockCanvas();
			if (c == null) {
				break;
			}

			// Centers the bitmap: a canvas 480 wide with a bitmap 200 wide gives x = 140.
			int bmpX = (c.getWidth() - bmp.getWidth()) / 2;
			int bmpY = (c.getHeight() - bmp.getHeight()) / 2;

			paint.setColor(activity.getBackgroundColor());
			paint.setStyle(Paint.Style.FILL);

			c.drawRect(0f, 0f, (float) c.getWidth(),
				(float) c.getHeight(), paint);
			paint.setAlpha(i);

			c.drawBitmap(bmp, bmpX, bmpY, paint);

			holder.unlockCanvasAndPost(c);

			try {
				Thread.sleep(10);
			} catch (InterruptedException iex) {
				// do nothing
			}
		}
		activity.running = false;
	}
}

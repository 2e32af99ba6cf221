/*
 * An ImageView that bobs its image back and forth along one axis for the direction set by setDir.
 * start and stop toggle running. While running, each draw derives a distance from the time since
 * the first animated draw, translates the canvas, and schedules another draw 20 ms later.
 * onMeasure enlarges the view by twice the offset on each axis to make room for the movement.
 */
package com.quaravio.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.quaravio.util.BitmapCache;

public class TowerArrow extends ImageView {

	private static final int DIR_LEFT = 1;
	private static final int DIR_RIGHT = 2;
	private static final int DIR_UP = 3;
	private static final int DIR_DOWN = 4;

	private int offset;
	private boolean running;
	private long startTime;

	/**
	 * Holds one of the DIR_ constants. A value below 1, including the default 0, disables the
	 * animation even while running.
	 */
	private int direction;

	public TowerArrow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setScaleType(ScaleType.CENTER_INSIDE);
		// Amplitude of the bob: 10 multiplied by BitmapCache.density.
		offset = (int) (10f * BitmapCache.density);
	}

	public TowerArrow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.CENTER_INSIDE);
		offset = (int) (10f * BitmapCache.density);
	}

	public TowerArrow(Context context) {
		super(context);
		setScaleType(ScaleType.CENTER_INSIDE);
		offset = (int) (10f * BitmapCache.density);
	}

	public void stop() {
		running = false;
	}

	public void start() {
		if (!running) {
			running = true;
			postInvalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {		
		if (running && direction >= 1) {
			if (startTime == 0) {
				startTime = System.currentTimeMillis();
			}
			long currentTime = System.currentTimeMillis();
			long time = currentTime - startTime;
			// Shifting right by 5 divides by 32, so the motion advances one pixel every 32 ms.
			time = time >> 5;
			// Reduces time modulo twice the offset, then folds it into a triangle wave that rises
			// from 0 to offset and back. With offset 20, time 25 gives delta = 40 - 25 = 15.
			while (time > (offset << 1)) {
				time -= (offset << 1);
			}
			int delta = 0;
			if (time > offset) {
				delta = (int) ((offset << 1) - time);
			} else {
				delta = (int) time;
			}
			switch (direction) {
			case DIR_LEFT:
				// Each case pushes the image toward the side opposite its direction and back. For
				// example, DIR_LEFT shifts it right by delta.
				canvas.translate(delta, 0);
				break;
			case DIR_RIGHT:
				canvas.translate(-delta, 0);
				break;
			case DIR_UP:
				canvas.translate(0, delta);
				break;
			case DIR_DOWN:
				canvas.translate(0, -delta);
				break;
			}
			// Posting the next frame keeps the loop running. After stop, the next draw takes the
			// else branch and posts nothing more.
			postInvalidateDelayed(20);
			super.onDraw(canvas);
		} else {
			super.onDraw(canvas);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		setMeasuredDimension(getMeasuredWidth() + (offset << 1),
				getMeasuredHeight() + (offset << 1));

	}

	public void setDir(int direction) {
		this.direction = direction;
	}

}

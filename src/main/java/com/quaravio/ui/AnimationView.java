/*
 * Shows a four-frame looping animation chosen by a mine type code, cycling through frames decoded
 * from drawable resources. setMineType decodes the frames, shows the first one as the background
 * and turns animation on. onDraw then paints one frame per call, advancing the frame at most every
 * 500 ms and posting a delayed redraw. Setting any background drawable turns animation off, after
 * which the view draws as a plain ImageView.
 */
package com.quaravio.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.quaravio.arena.R;

/**
 * Extended ImageView class which supports running basic animations. Currently
 * runs hard-coded resource animation.
 */
public class AnimationView extends ImageView {

	/**
	 * Each table lists the four drawable ids for one mine, in display order.
	 */
	private static int ironMineFrames[] = { R.drawable.iron_mine,
			R.drawable.iron_mine1, R.drawable.iron_mine2, R.drawable.iron_mine3 };
	private static int woodMineFrames[] = { R.drawable.wood_mine,
			R.drawable.wood_mine1, R.drawable.wood_mine2, R.drawable.wood_mine3 };
	private static int stoneMineFrames[] = { R.drawable.stone_mine,
			R.drawable.stone_mine1, R.drawable.stone_mine2,
			R.drawable.stone_mine3 };

	private boolean animating;
	private Context context;
	private Bitmap frames[];
	private int frameIndex;
	private long lastFrameTime;

	public AnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public AnimationView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public final void setMineType(final int resourceType) {
		Resources res = this.context.getResources();

		// 13 picks the iron frames, 12 the wood frames and 17 the stone frames; any other code
		// keeps whatever frames were decoded before.
		switch (resourceType) {
		case 13:
			this.frames = new Bitmap[] {
					BitmapFactory.decodeResource(res, ironMineFrames[0]),
					BitmapFactory.decodeResource(res, ironMineFrames[1]),
					BitmapFactory.decodeResource(res, ironMineFrames[2]),
					BitmapFactory.decodeResource(res, ironMineFrames[3]) };
			break;
		case 12:
			this.frames = new Bitmap[] {
					BitmapFactory.decodeResource(res, woodMineFrames[0]),
					BitmapFactory.decodeResource(res, woodMineFrames[1]),
					BitmapFactory.decodeResource(res, woodMineFrames[2]),
					BitmapFactory.decodeResource(res, woodMineFrames[3]) };
			break;
		case 17:
			this.frames = new Bitmap[] {
					BitmapFactory.decodeResource(res, stoneMineFrames[0]),
					BitmapFactory.decodeResource(res, stoneMineFrames[1]),
					BitmapFactory.decodeResource(res, stoneMineFrames[2]),
					BitmapFactory.decodeResource(res, stoneMineFrames[3]) };
			break;
		}

		setBackgroundDrawable(new BitmapDrawable(frames[0]));
		// This must follow the setBackgroundDrawable call, because the override below clears
		// animating.
		this.animating = true;
		this.frameIndex = 0;
	}

	@Override
	public Bitmap getDrawingCache() {
		return super.getDrawingCache();
	}

	@Override
	public Bitmap getDrawingCache(boolean autoScale) {
		return super.getDrawingCache(autoScale);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (this.animating) {
			final long time = System.currentTimeMillis();
			final long delta = time - this.lastFrameTime;
			// The index grows without bound and is wrapped here, so with four frames an index of 5
			// shows frame 1.
			final Bitmap frame = this.frames[this.frameIndex
					% this.frames.length];
			canvas.drawBitmap(frame, 0.0f, 0.0f, null);

			// lastFrameTime starts at zero, so the first draw passes this test and moves on to the
			// next frame.
			if (delta >= 500) {
				this.lastFrameTime = time;
				this.frameIndex++;
				this.postInvalidateDelayed(500);
			}
		} else {
			super.onDraw(canvas);
		}
	}

	@Override
	public void setBackgroundDrawable(Drawable background) {
		super.setBackgroundDrawable(background);
		this.animating = false;
	}
}

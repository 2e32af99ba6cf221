/*
 * Plays a four-frame looping animation, chosen by a type code, on an ImageView. playFrames decodes
 * the frame set, shows the first frame as background and turns animation on; onDraw then draws the
 * current frame and advances it every 500 ms by scheduling its own redraw. Any later
 * setBackgroundDrawable call turns the animation off, after which the normal ImageView drawing
 * takes over.
 */
package com.quaravio.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.quaravio.arena.R;

public class CrystalAnimationView extends ImageView {
	
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private long lastFrameTime;
	private Bitmap[] frames;
	private int frameIndex;
	private Context context;
	private static int[] crystalFrames = new int[] {
		R.drawable.crystal_mine_1,
		R.drawable.crystal_mine_2,
		R.drawable.crystal_mine_3,
		R.drawable.crystal_mine_4
	};
	private static int[] propertyFrames = new int[] {
		R.drawable.property_mine_1,
		R.drawable.property_mine_2,
		R.drawable.property_mine_3,
		R.drawable.property_mine_4
	};

	private boolean animating;
	
	public CrystalAnimationView(Context aContext, AttributeSet aAttrs)
	{
		super(aContext, aAttrs);
		context = aContext;
	}

	public CrystalAnimationView(Context aContext, AttributeSet aAttrs,
			int aDefStyle) {
		super(aContext, aAttrs, aDefStyle);
		context = aContext;
	}
	
	/**
	 * Only type codes 40 and 50 select a frame set; other codes keep whatever frames were loaded
	 * before.
	 */
	public final void playFrames(int aType) {
		
		paint.setColor(0);
		
		Resources src = context.getResources();
		
		switch ( aType ) {
		case 40:
			frames = new Bitmap[4];
			frames[0] = BitmapFactory.decodeResource(src, crystalFrames[0]);
			frames[1] = BitmapFactory.decodeResource(src, crystalFrames[1]);
			frames[2] = BitmapFactory.decodeResource(src, crystalFrames[2]);
			frames[3] = BitmapFactory.decodeResource(src, crystalFrames[3]);
			break;
			
		case 50:
			frames = new Bitmap[4];
			frames[0] = BitmapFactory.decodeResource(src, propertyFrames[0]);
			frames[1] = BitmapFactory.decodeResource(src, propertyFrames[1]);
			frames[2] = BitmapFactory.decodeResource(src, propertyFrames[2]);
			frames[3] = BitmapFactory.decodeResource(src, propertyFrames[3]);
			break;
		}
		
		// The order matters: setBackgroundDrawable clears the animating flag, so it must be set
		// true after this call or the animation would never start.
		setBackgroundDrawable(new BitmapDrawable(frames[0]));
		animating = true;
		frameIndex = 0;
	}
	
	@Override
	protected void onDraw(Canvas aCanvas) 
	{
		if ( animating )
		{
			// lastFrameTime starts at 0, so the first draw advances at once and schedules the next
			// frame 500 ms later.
			long time = System.currentTimeMillis();
			long interval = time - lastFrameTime;
			
			// The modulo makes the index wrap, looping 0, 1, 2, 3, 0 without resetting the
			// counter.
			Bitmap bitmap = frames[frameIndex % frames.length];
			aCanvas.drawBitmap(bitmap, 0, 0, null);
			
			// A draw triggered earlier than 500 ms after the last advance repaints the same frame
			// and schedules nothing new.
			if ( interval >= 500 )
			{
				lastFrameTime = time;
				frameIndex++;
				postInvalidateDelayed(500);
			}	
		}
		else
		{
			super.onDraw(aCanvas);
		}
	}
	
	/**
	 * Any external background change ends the animation, so onDraw falls back to the ImageView's
	 * own drawing.
	 */
	@Override
	public void setBackgroundDrawable(Drawable aDrawable) {
		
		super.setBackgroundDrawable(aDrawable);
		animating = false;
	}
}

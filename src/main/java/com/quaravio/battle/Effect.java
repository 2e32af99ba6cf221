/*
 * Base for timed battle overlays. step advances frame until it reaches frameCount. getWidth
 * interpolates a value from fromValue to toValue across the frames, and getHeight returns order.
 * The static helpers place a bitmap relative to an anchor point, with optional horizontal
 * mirroring, and subclasses call them from draw.
 */
package com.quaravio.battle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;

import com.quaravio.util.BitmapCache;

public abstract class Effect implements Renderable
{
	public int order;
	public int offsetX;
	public int frameCount;
	public int frame;
	protected int fromValue;
	protected int toValue;
	public int layer;

	public Effect(int offsetX,int frameCount,int order,int fromValue,int toValue,int layer)
	{
		this.order=order;
		this.offsetX=offsetX;
		this.frameCount=frameCount;
		frame=0;
		this.fromValue=fromValue;
		this.toValue=toValue;
		this.layer=layer;
	}

	public boolean isPersistent()
	{
		return false;
	}

	@Override
	public final int getWidth()
	{
		// Integer interpolation; from=0, to=10, frameCount=5, frame=2 gives 0+2*10/5=4. Equal
		// endpoints skip the division.
		return toValue==fromValue?toValue:fromValue+frame*(toValue-fromValue)
				/frameCount;
	}

	@Override
	public void draw(Canvas canvas,ActorSprite e)
	{
	}

	@Override
	public final int getHeight()
	{
		return order;
	}

	/**
	 * Returns false once frame reaches frameCount; with frameCount 5 the fifth call leaves frame=5
	 * and returns false.
	 */
	public final boolean step()
	{
		frame++;
		return frame<frameCount;
	}

	protected static void drawScaled(Canvas canvas,Bitmap b,int x,int y,float scaleX,float scaleY,int offsetX,int offsetY,boolean flipHorizontal)
	{
		// X shift is w*scaleX-offsetX, negated unless flipped, because postScale(-1,1) already
		// mirrors the image leftward. For w=80, scaleX=0.5 and offset 0, an unflipped image moves
		// -40 and centres on the anchor.
		int centerX=(int)(1*(flipHorizontal?1:-1)*(
				b.getScaledWidth(BitmapCache.targetDensity)*scaleX-offsetX));
		// scaleY=1 puts the bitmap's bottom at anchor.y+offsetY; 0.5 centres it vertically.
		int centerY=offsetY-(int)(b.getScaledHeight(BitmapCache.targetDensity)*scaleY);
		int drawX=centerX+x;
		int drawY=centerY+y;
		Matrix matrix=new Matrix();
		if(flipHorizontal)
			matrix.postScale(-1,1);
		matrix.postTranslate(drawX,drawY);
		canvas.drawBitmap(b,matrix,null);
	}

	protected static void drawAnchored(Canvas canvas,Bitmap b,Point anchor,
			float scaleX,float scaleY,float offsetX,float offsetY,boolean flip)
	{
		drawScaled(canvas,b,anchor.x,anchor.y,scaleX,scaleY,(int)offsetX,
				(int)offsetY,flip);
	}

	protected static void drawCentered(Canvas canvas,Bitmap b,Point anchor,
			float scaleX,float scaleY,boolean flip)
	{
		drawScaled(canvas,b,anchor.x,anchor.y,scaleX,scaleY,0,0,flip);
	}

	protected static void drawOffset(Canvas canvas,Bitmap b,Point anchor,int offsetX,
			int offsetY,boolean flip)
	{
		// Zero scales leave placement entirely to the offsets.
		drawScaled(canvas,b,anchor.x,anchor.y,0,0,offsetX,offsetY,flip);
	}
}

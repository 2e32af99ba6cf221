/*
 * Five-frame fireball overlay drawn at the actor, whose from and to values are both steps-1.
 */
package com.quaravio.battle;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.quaravio.arena.R;
import com.quaravio.util.BitmapCache;

final class FireballEffect extends Effect
{
	private static final int[] fireballFrames;

	static
	{
		fireballFrames=new int[]
		{
				R.drawable.fireball_1,R.drawable.fireball_2,R.drawable.fireball_3,
				R.drawable.fireball_4,R.drawable.fireball_5
		};
	}

	public FireballEffect(int order,int steps,int layer)
	{
		super(0,5,order,steps-1,steps-1,layer);
	}

	public final void draw(Canvas canvas,ActorSprite e)
	{
		// frame indexes the five-entry array directly, so it must stay below 5.
		Bitmap bx=BitmapCache.loadResource(fireballFrames[frame]);
		// The left edge sits at halfWidth from the anchor, and the image is raised to 0.6 of the
		// unit height, with 0.7 of its own height above that point.
		drawAnchored(canvas,bx,e.unit.position,0.0f,0.7f,e.unit.halfWidth,0.6f
				*-e.unit.height,e.facingLeft);
	}
}

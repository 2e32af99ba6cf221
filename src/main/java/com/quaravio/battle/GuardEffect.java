/*
 * Five-frame shield overlay centred on the actor at mid-body height, with from and to values both
 * set to steps.
 */
package com.quaravio.battle;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.quaravio.arena.R;
import com.quaravio.util.BitmapCache;

final class GuardEffect extends Effect
{
	private final static int[] guardFrames={R.drawable.guard_1,
			R.drawable.guard_2,R.drawable.guard_3,R.drawable.guard_4,
			R.drawable.guard_5};

	public GuardEffect(int order,int steps)
	{
		super(0,guardFrames.length,order,steps,steps,0);
	}

	public final void draw(Canvas canvas,ActorSprite e)
	{
		Bitmap shield=BitmapCache.loadResource(guardFrames[frame]);
		// Scales of 0.5 centre the shield on the anchor, and -height/2 lifts it to the middle of
		// the unit.
		drawAnchored(canvas,shield,e.unit.position,0.5f,0.5f,0,-e.unit.height/2,e.facingLeft);
	}
}

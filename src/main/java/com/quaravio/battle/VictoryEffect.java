/*
 * Five-frame magic overlay shown at the start of a skill intro, placed with the offsets of the
 * monster's victory label, so the unit must be a MonsterActor.
 */
package com.quaravio.battle;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.quaravio.arena.R;
import com.quaravio.model.ScaledLabel;
import com.quaravio.util.BitmapCache;

final class VictoryEffect extends Effect
{
	private static final int[] magicFrames;

	static
	{
		magicFrames=new int[]
		{
				R.drawable.magic_1,R.drawable.magic_2,R.drawable.magic_3,R.drawable.magic_4,
				R.drawable.magic_5
		};
	}

	public VictoryEffect(int i)
	{
		super(0,magicFrames.length,i,-1000,-1000,0);
	}

	public final void draw(Canvas canvas,ActorSprite e)
	{
		Bitmap b=BitmapCache.loadResource(magicFrames[frame]);
		ScaledLabel sa=((MonsterActor)e.unit).getAnimation("victory");
		// With 0.5 scales the image centres on a point moved by -halfWidth+scaledX across and
		// lifted by -height+scaledY, near the victory pose's label point.
		drawAnchored(canvas,b,e.unit.position,0.5f,0.5f,-e.unit.halfWidth+sa.scaledX,-e.unit.height
				+sa.scaledY,e.facingLeft);
	}
}

/*
 * Plays a skill's attack images in order over the actor. frameCount equals the number of paths,
 * the skill's attack sound id becomes the layer, and the from and to values are -1000.
 */
package com.quaravio.battle;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.quaravio.model.Enemy;
import com.quaravio.util.BitmapCache;

final class SkillFrameEffect extends Effect
{
	private Enemy skill;

	public SkillFrameEffect(int zOrder,Enemy skill)
	{
		super(0,skill.getAttackPaths().size(),zOrder,-1000,-1000,skill
				.getAttackSoundId());
		this.skill=skill;
	}

	public final void draw(Canvas canvas,ActorSprite e)
	{
		// The modulo keeps the index within the path list.
		Bitmap bitmap=BitmapCache.loadImage((String)skill.getAttackPaths().get(frame%frameCount));
		// The left edge is offset by halfWidth from the anchor, and the image's bottom sits at the
		// anchor.
		drawAnchored(canvas,bitmap,e.unit.position,0.0f,1.0f,-e.unit.halfWidth,0f,e.facingLeft);
	}
}

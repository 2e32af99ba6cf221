/*
 * A six-frame effect drawn above an actor, placed at its position offset by minus its height and
 * mirrored with the sprite's facing.
 */
package com.quaravio.battle;

import android.graphics.Canvas;

import com.quaravio.arena.R;
import com.quaravio.util.BitmapCache;

final class AngryEffect extends Effect {
	/**
	 * The frames run up and back down, and the 6 passed to the base matches this array's length.
	 */
	private static final int[] frames = new int[] { R.drawable.angery_1,
			R.drawable.angery_2, R.drawable.angery_3, R.drawable.angery_3,
			R.drawable.angery_2, R.drawable.angery_1 };

	public AngryEffect(int layers, int combatZoneHeight) {
		super(0, 6, layers, combatZoneHeight - 1, combatZoneHeight - 1, 0);
	}

	@Override
	public final void draw(Canvas canvas, ActorSprite sprite) {
		drawAnchored(canvas, BitmapCache.loadResource(frames[frame]),
				sprite.unit.position, 0.5F, 1.0F, 0.0F, -sprite.unit.height,
				sprite.facingLeft);
	}
}

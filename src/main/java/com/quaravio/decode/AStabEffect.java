/*
 * Draws a single stab image for two frames. It takes x from the actor's body position and y from
 * its weapon point, and reaches out by the actor's half width plus range and up by its height.
 */
package com.quaravio.decode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.quaravio.arena.R;
import com.quaravio.tools.BmFactory;

class AStabEffect extends PlayerEffect {
	public AStabEffect(final int zOrder, final int lastingTime, final int sound) {
		super(0, 2, zOrder, lastingTime - 1, lastingTime - 1, sound);
	}

	@Override
	public void draw(final Canvas canvas, PlayerActor actor) {
		// The same resource is used for every frame; current is not read.
		Bitmap bm = BmFactory.getBitmapResource(R.drawable.stab_effect);
		drawPic(
				canvas,
				bm,
				actor.actor._position.x,
				actor.positionWeapon.y,
				1.0f,
				0.5f,
				actor.actor._semiWidth + actor.actor.getRange(),
				-actor.actor._height, actor.opposite);
	}
}

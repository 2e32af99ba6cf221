/*
 * Draws one weapon image for two frames at the actor's weapon height. It reaches 15 pixels beyond
 * AStabEffect's reach, which is the half width plus range, and sits 15 pixels higher.
 */
package com.quaravio.decode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.quaravio.arena.R;
import com.quaravio.tools.BmFactory;

class AWeaponEffect extends PlayerEffect {
	public AWeaponEffect(int zOrder, int lastingTime, int sound) {
		super(0, 2, zOrder, lastingTime - 1, lastingTime - 1, sound);
	}

	@Override
	public void draw(Canvas canvas, PlayerActor actor) {
		// The image is fixed, so both frames look the same.
		Bitmap bm = BmFactory.getBitmapResource(R.drawable.weapon);
		drawPic(
				canvas,
				bm,
				actor.actor._position.x,
				actor.positionWeapon.y,
				1.0f,
				0.5f,
				actor.actor._semiWidth + actor.actor.getRange() + 15,
				-actor.actor._height - 15,
				actor.opposite);
	}
}

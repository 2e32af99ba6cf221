/*
 * Draws a five-frame image sequence from an actor's position, moved out by its half width and up
 * by 0.6 of its height. The frame index current picks an image from PICS.
 */
package com.quaravio.decode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.quaravio.arena.R;
import com.quaravio.tools.BmFactory;

class AFireBallEffect extends PlayerEffect {

	public AFireBallEffect(final int zOrder, final int lastingTime,
			final int sound) {
		// The frame count of 5 matches the PICS length; lastingTime - 1 fills two slots, as in the
		// other timed effects.
		super(0, 5, zOrder, lastingTime - 1, lastingTime - 1, sound);
	}

	private static final int[] PICS = { R.drawable.fireball_1,
			R.drawable.fireball_2, R.drawable.fireball_3,
			R.drawable.fireball_4, R.drawable.fireball_5, };

	@Override
	public void draw(Canvas canvas, PlayerActor actor) {
		final Bitmap bm = BmFactory.getBitmapResource(PICS[current]);
		// Uses the 0.0 and 0.7 fraction pair, where ACritEffect uses 0.5 and 1.0.
		drawPic(
				canvas,
				bm,
				actor.actor._position,
				0.0f,
				0.7f,
				actor.actor._semiWidth,
				-actor.actor._height * 0.6f, actor.opposite);
	}

}

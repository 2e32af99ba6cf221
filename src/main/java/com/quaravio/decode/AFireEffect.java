/*
 * Draws a five-frame image sequence from an actor's position, moved out by its half width and up
 * by 0.54 of its height. Unlike the sibling effects, it calls the drawPic form that takes no
 * fraction pair.
 */
package com.quaravio.decode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.quaravio.arena.R;
import com.quaravio.tools.BmFactory;

class AFireEffect extends PlayerEffect {
	public AFireEffect(final int zOrder, final int lastingTime, final int sound) {
		super(0, 5, zOrder, lastingTime - 1, lastingTime - 1, sound);
	}

	private static final int[] PICS = { R.drawable.fire_1, R.drawable.fire_2,
			R.drawable.fire_3, R.drawable.fire_4, R.drawable.fire_5, };

	@Override
	public void draw(final Canvas canvas, PlayerActor actor) {
		Bitmap bm = BmFactory.getBitmapResource(PICS[current]);
		// The vertical offset is cast to int, so a height of 100 gives -54.
		drawPic(canvas, bm, actor.actor._position, actor.actor._semiWidth,
				(int) (-actor.actor._height * 0.54f), actor.opposite);
	}
}

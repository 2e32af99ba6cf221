/*
 * Draws a six-frame animation at an actor, placed by its position with a 0.5 and 1.0 fraction pair
 * and lifted by the actor's height. The frame index current picks an image from PICS, which the
 * constructor's frame count of 6 matches.
 */
package com.quaravio.decode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.quaravio.arena.R;
import com.quaravio.tools.BmFactory;

class ACritEffect extends PlayerEffect {
	public ACritEffect(final int zOrder, final int lastingTime) {
		// The last argument, 0, is where the other effects pass a sound id.
		super(0, 6, zOrder, lastingTime - 1, lastingTime - 1, 0);
	}

	/**
	 * Frames run 1, 2, 3, 3, 2, 1, so the image steps forward and then back.
	 */
	private static final int[] PICS = { R.drawable.angery_1,
			R.drawable.angery_2, R.drawable.angery_3, R.drawable.angery_3,
			R.drawable.angery_2, R.drawable.angery_1 };

	@Override
	public void draw(Canvas canvas, PlayerActor actor) {
		Bitmap bm = BmFactory.getBitmapResource(PICS[current]);
		drawPic(canvas, bm, actor.actor._position, 0.5f, 1.0f, 0, -actor.actor._height, actor.opposite);
	}
}

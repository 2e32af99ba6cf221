/*
 * Draws a five-frame survival badge just below the actor's z order, centred on the actor with its
 * bottom edge on the actor's position, and carries the sound passed in.
 */
package com.quaravio.decode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.quaravio.arena.R;
import com.quaravio.tools.BmFactory;

class SSurviveEffect extends PlayerEffect {
		public SSurviveEffect(int index, int z, int sound) {
			super(0, 5, index, z - 1, z - 1, sound);
		}

		@Override
		public void draw(Canvas canvas, PlayerActor actor) {
			Bitmap bm = BmFactory.getBitmapResource(R.drawable.skill_survived);
			drawPic(canvas, bm, actor.actor._position, 0.5f, 1.0f,
					actor.opposite);
		}
	}

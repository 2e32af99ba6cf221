/*
 * Draws a five-frame casting glow at the minimum z order, centred on the spot given by the hero's
 * victory-pose offsets.
 */
package com.quaravio.decode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.quaravio.arena.R;
import com.quaravio.data.HeroPic;
import com.quaravio.tools.BmFactory;

class MagicEffect extends PlayerEffect {
		private static final int[] PICS = { R.drawable.magic_1,
				R.drawable.magic_2, R.drawable.magic_3, R.drawable.magic_4,
				R.drawable.magic_5 };

		public MagicEffect(int index) {
			super(0, PICS.length, index, Decoder.MIN_Z_ORDER, Decoder.MIN_Z_ORDER, Sound.NO_SOUND);
		}

		@Override
		public void draw(Canvas canvas, PlayerActor actor) {
			Bitmap pic = BmFactory.getBitmapResource(PICS[current]);
			// The cast to DHero limits this effect to hero actors, and PICS[current] needs current
			// below 5, which the length passed to super keeps.
			HeroPic hero = ((DHero) actor.actor).getHeroPic("victory");
			drawPic(canvas, pic, actor.actor._position, 0.5f, 0.5f,
					-actor.actor._semiWidth + hero.x, -actor.actor._height + hero.y, actor.opposite);
		}
	}

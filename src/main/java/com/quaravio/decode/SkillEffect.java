/*
 * Plays a skill's attack-effect pictures, one per frame, at the minimum z order and with the
 * skill's attack sound. Each picture's bottom sits on the actor's y, and its near edge sits at the
 * actor's x moved by _semiWidth, mirrored when opposite.
 */
package com.quaravio.decode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.quaravio.data.Skill;
import com.quaravio.tools.BmFactory;

class SkillEffect extends PlayerEffect {
		private Skill _skill;

		public SkillEffect(int index, Skill skill) {
			// Runs one frame per effect picture.
			super(0, skill.get_attackEffect().size(), index, Decoder.MIN_Z_ORDER, Decoder.MIN_Z_ORDER,
					skill.getAttackSound());
			this._skill = skill;
		}

		@Override
		public void draw(Canvas canvas, PlayerActor actor) {
			Bitmap bm = BmFactory.getBitmap(_skill.get_attackEffect().get(
					current % len));
			drawPic(canvas, bm, actor.actor._position, 0, 1, -actor.actor._semiWidth,
					0, actor.opposite);
		}
	}

/*
 * Draws the weapon's attack-effect images at the weapon point, cycling by frame, as a burst that
 * extends out by the weapon's range. The frame count is 0 for weapons without effect images;
 * otherwise it is the number of images, but at least 5.
 */
package com.quaravio.decode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.quaravio.data.Weapon;
import com.quaravio.tools.BmFactory;

import java.util.ArrayList;

class ASpurt extends PlayerEffect {

	public ASpurt(final int zOrder, final Weapon weapon) {
		super(
				0,
				weapon.get_attackEffect().isEmpty() ? 0 : Math.max(weapon
						.get_attackEffect().size(), 5),
				zOrder, Decoder.MIN_Z_ORDER, Decoder.MIN_Z_ORDER, weapon.getAttackSound());
		_weapon = weapon;
	}

	@Override
	public void draw(Canvas canvas, PlayerActor actor) {
		ArrayList<String> effect = _weapon.get_attackEffect();
		// The modulo wraps the frame index, so 5 frames over 3 images shows 0, 1, 2, 0, 1.
		Bitmap bm = BmFactory.getBitmap(effect.get(current % effect.size()));

		// The burst starts the weapon range past a point one half width back from the weapon
		// point; a half width of 20 and range 50 give 30.
		final int offset = -actor.actor._semiWidth + _weapon.getRange();

		drawPic(
				canvas,
				bm,
				actor.positionWeapon,
				0.0f,
				0.72f,
				offset,
				-actor.actor._height
						- (actor.actor.getWeapon().isMultiple() ? 9 : 0),
				actor.opposite);
	}

	private Weapon _weapon;
}

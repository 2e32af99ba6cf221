/*
 * Draws a projectile moving in a straight line from a start point _src to a target _des. It draws
 * the weapon's body image and, when the weapon has attack-effect images, one of them at the same
 * point. Any missing point is filled in on the first draw, so later frames reuse the same path
 * while current advances toward len.
 */
package com.quaravio.decode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import com.quaravio.data.Weapon;
import com.quaravio.tools.BmFactory;

class AShoot extends PlayerEffect {

	public AShoot(final int zOrder, final Weapon weapon) {
		// The frame count is the number of attack-effect images, but at least 5.
		super(0, Math.max(weapon.get_attackEffect().size(), 5),
				zOrder, Decoder.MIN_Z_ORDER, Decoder.MIN_Z_ORDER,
				weapon.getAttackSound());
		_weapon = weapon;
	}

	/**
	 * Here the given point becomes the destination, so buildPosition keeps it; the other
	 * constructor leaves _des null and gets the default target.
	 */
	public AShoot(final int z_order, final Weapon weapon, final int lastingTime,
			final int dzOrder, final Point src) {
		super(0, Math.max(weapon.get_attackEffect().size(), 5), z_order,
				lastingTime - 1, dzOrder, weapon.getAttackSound());
		_des = src;
		_weapon = weapon;
	}

	@Override
	public void draw(Canvas canvas, PlayerActor actor) {
		// This runs on every draw but only sets points that are still null.
		buildPosition(actor);

		Bitmap bm = BmFactory.getBitmap(_weapon.getBodyPic());
		Point p = getPosition();
		// Weapons flagged multiple are drawn 9 pixels higher, and so is their effect below.
		drawPic(canvas, bm, p, 0.0f, 0.5f, 0,
				actor.actor.getWeapon().isMultiple() ? -9 : 0, actor.opposite);

		if (!_weapon.get_attackEffect().isEmpty()) {
			bm = BmFactory.getBitmap(_weapon.get_attackEffect().get(
					current % _weapon.get_attackEffect().size()));
			drawPic(canvas, bm, p, 1.0f, 0.5f, 0,
					actor.actor.getWeapon().isMultiple() ? -9 : 0,
					actor.opposite);
		}
	}

	private Weapon _weapon;

	private Point getPosition() {
		Point point = new Point();
		// This is linear interpolation, with integer division after the multiply: src.x 100, des.x
		// 345, len 5 and current 2 give 100 + 2*245/5 = 198.
		point.x = _src.x + current * (_des.x - _src.x) / len;
		point.y = _src.y + current * (_des.y - _src.y) / len;
		return point;
	}

	private static final int OFFSET_X = 15;

	private static final int OFFSET_Y = 256;

	private void buildPosition(PlayerActor actor) {
		if (_src == null) {
			_src = new Point(actor.positionWeapon);
			// The start sits above the weapon point by the actor's height plus 8, and is then
			// shifted by the weapon range, to the left for opposite actors.
			_src.y -= actor.actor._height + 8;
			_src.x += actor.opposite ? -_weapon.getRange() : _weapon.getRange();
		}

		if (_des == null) {
			// The default target has y 256, with x 15 for opposite actors and 345 otherwise.
			_des = new Point(OFFSET_X, OFFSET_Y);
			if (!actor.opposite)
				_des.x = 345;
		}
	}

	private Point _src;

	private Point _des;

}

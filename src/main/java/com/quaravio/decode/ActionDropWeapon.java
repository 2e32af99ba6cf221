/*
 * A hero drop-weapon sequence that plays immediately over five frames. The middle three frames
 * spin the weapon and move it back and down; the last frame removes the weapon from the hero.
 */
package com.quaravio.decode;

class ActionDropWeapon extends Action {
	public ActionDropWeapon(DActor actor) {
		super(actor, true, LEN, 0);
	}

	@Override
	protected String getSkinType(int record) {
		return HERO_PIC[0];
	}

	@Override
	public PlayerActor getActor(int index) throws UnsupportedWeaponException {
		// The actor always comes from frame 0, so position and z order are stepped only once per
		// call.
		PlayerActor actor = super.getActor(0);
		if (index != 0 && index != LEN - 1) {
			final int seg = index;
			// This takes 36 degrees per frame: frame 2 gives an angle of 288 and moves down by
			// height/5*2.
			actor.angle = 360 - seg * 36;
			actor.positionWeapon.x += (actor.opposite ? actor.actor._semiWidth
					: -actor.actor._semiWidth)
					/ 2 * seg;
			actor.positionWeapon.y += actor.actor._height / 5 * seg;
		}
		return actor;
	}

	@Override
	public void lastFrame() {
		((DHero) _actor).dropWeapon();
	}

	private static final int LEN = 5;

	private static final String[] HERO_PIC = new String[] { "victory" };
}

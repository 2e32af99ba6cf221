/*
 * A four-frame dodge that steps 25 pixels away from the enemy. Heroes play four distinct poses;
 * pets show dodge until the last frame, then stand.
 */
package com.quaravio.decode;

class ActionDodge extends Action {

	public ActionDodge(DActor actor) {
		super(actor, false, LEN, 0);
		offsetDesX(25);
	}

	@Override
	protected String getSkinType(int record) {
		String result;
		if (_actor.isHero()) {
			// HERO_PIC has exactly LEN entries, one per frame.
			result = HERO_PIC[record];
		} else {
			result = record == LEN - 1 ? PET_PIC[1] : PET_PIC[0];
		}
		return result;
	}

	public static final String[] HERO_PIC = new String[] { "dodge-1",
			"dodge-3", "dodge-1", "preAttack" };

	public static final String[] PET_PIC = new String[] { "dodge.png",
			"stand.png" };

	private static final int LEN = 4;
}

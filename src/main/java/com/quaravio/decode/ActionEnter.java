/*
 * An entry animation that plays immediately over four frames. The actor is placed, not stepped,
 * from its original position, starting three steps out and up and closing to the exact spot on the
 * last frame.
 */
package com.quaravio.decode;

class ActionEnter extends Action {

	public ActionEnter(DActor actor) {
		super(actor, true, LEN, 0);
	}

	@Override
	public void setPosition(int index) {
		// This overrides stepping with absolute placement: frame 0 is 45 pixels off in x, positive
		// for opposite actors, and 36 pixels above. Frame 3 sits at the original point.
		_actor._position.x = _actor._originalPosition.x
				+ (_actor._opposite ? STEP_X : -STEP_X) * (LEN - index - 1);
		_actor._position.y = _actor._originalPosition.y - (LEN - index - 1)
				* STEP_Y;
	}

	@Override
	protected String getSkinType(int record) {
		String result;
		if (_actor.isHero()) {
			result = HERO_PIC[record];
		} else {
			result = record == LEN - 1 ? PET_PIC[1] : PET_PIC[0];
		}
		return result;
	}

	public static final String[] HERO_PIC = new String[] { "dodge-3",
			"dodge-2", "dodge-1", "preAttack" };

	public static final String[] PET_PIC = new String[] { "run-2.png",
			"stand.png" };

	private static final int LEN = 4;

	private static final int STEP_X = 15;

	private static final int STEP_Y = 12;

}

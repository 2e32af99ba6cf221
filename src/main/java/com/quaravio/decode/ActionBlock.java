/*
 * A six-frame block: the actor steps back 10 pixels, shows the block pose, and returns to
 * preAttack on the last frame. Its effects come from ActionLoseBlood, so params is shown as a
 * blood loss when the block starts.
 */
package com.quaravio.decode;

import java.util.Collection;

class ActionBlock extends Action {

	public ActionBlock(DActor actor, int params) {
		super(actor, false, LEN, 0);
		_params = params;
		offsetDesX(10);
	}

	@Override
	protected String getSkinType(int index) {
		// Only the final frame, index 5, uses preAttack.
		return (index == LEN - 1) ? HERO_PIC[1] : HERO_PIC[0];
	}

	@Override
	public Collection<PlayerEffect> getEffect(int index) {
		return ActionLoseBlood.getEffect(index, this);
	}

	private static final int LEN = 6;

	private static final String[] HERO_PIC = new String[] { "block",
			"preAttack" };
}

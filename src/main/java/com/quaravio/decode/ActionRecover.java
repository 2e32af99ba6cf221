/*
 * A three-frame recovery that plays immediately. It clears every flag on the actor at frame 0 and
 * switches to the ready pose on the last frame.
 */
package com.quaravio.decode;

import java.util.Collection;

class ActionRecover extends Action {
	public ActionRecover(DActor actor) {
		super(actor, true, 3, 0);
	}

	@Override
	protected String getSkinType(int aim) {
		return _actor.isHero() ? (aim + 1 < _length ? "victory" : "preAttack")
				: (aim + 1 < _length ? "dodge.png" : "stand.png");
	}

	@Override
	public Collection<PlayerEffect> getEffect(int index) {
		// Immediate actions keep _startPos at 0, so the raw index 0 is the action's first frame.
		if (index == 0) {
			_actor.clearAllFlag();
		}
		return super.getEffect(index);
	}
}

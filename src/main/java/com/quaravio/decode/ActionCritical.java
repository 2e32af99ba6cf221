/*
 * A critical-hit flash. It is immediate and six frames long, but the actor is drawn only on frame
 * 0, where the ACritEffect is also spawned.
 */
package com.quaravio.decode;

import java.util.ArrayList;
import java.util.Collection;

class ActionCritical extends Action {

	ActionCritical(DActor actor) {
		super(actor, true, 6, 0);
	}

	@Override
	protected String getSkinType(int index) {
		return "preAttack";
	}

	@Override
	public PlayerActor getActor(int index) throws UnsupportedWeaponException {
		// On later frames null is returned, so the base never moves the actor after frame 0.
		return index == 0 ? super.getActor(index) : null;
	}

	@Override
	public Collection<PlayerEffect> getEffect(int index) {
		ArrayList<PlayerEffect> actions = null;
		if (index == 0) {
			actions = new ArrayList<PlayerEffect>();
			// The actor index fills the effect's zOrder slot and the actor's z order fills
			// lastingTime.
			actions.add(new ACritEffect(_actor._index, _actor._zOrder));
		}
		return actions;
	}
}

/*
 * A six-frame hit reaction: the actor steps back 10 pixels and shows the attacked pose, then its
 * ready pose on the last frame. At its start it spawns the blood-loss number and the hit effect.
 */
package com.quaravio.decode;

import java.util.ArrayList;
import java.util.Collection;

class ActionLoseBlood extends Action {

	public ActionLoseBlood(DActor actor, int lValue) {
		super(actor, false, LEN, 0);
		_params = lValue;
		offsetDesX(10);
	}

	@Override
	protected String getSkinType(int index) {
		String result;
		if (_actor.isHero()) {
			// The comparison is >=, so any index past the end also shows the ready pose.
			result = index >= LEN - 1 ? HERO_PIC[1] : HERO_PIC[0];
		} else {
			result = index >= LEN - 1 ? PET_PIC[1] : PET_PIC[0];
		}
		return result;
	}

	@Override
	public Collection<PlayerEffect> getEffect(int index) {
		return getEffect(index, this);
	}

	/**
	 * Shared with ActionBlock; lossr supplies the start, params, effect type and sound.
	 */
	public static Collection<PlayerEffect> getEffect(int record, Action lossr) {
		if (record < lossr._startPos) {
			return null;
		}
		// Measuring from _startPos makes a delayed reaction spawn its effects when it actually
		// starts, not on frame 0 of the round.
		int index = record - lossr._startPos;
		if (index == 0) {
			ArrayList<PlayerEffect> effect = new ArrayList<PlayerEffect>();
			// params is the value shown, and both effects use the actor index for their first
			// argument.
			effect.add(new LoseBloodEffect(lossr._params, lossr._actor._index, lossr._actor._zOrder));
			effect.add(new DSingle(lossr._actor._index, lossr._effectType, lossr._actor._zOrder, lossr._dSound));
			return effect;
		}
		return null;
	}

	private static final int LEN = 6;

	private static final String[] HERO_PIC = new String[] { "attacked",
			"preAttack" };

	private static final String[] PET_PIC = new String[] { "attacked.png",
			"stand.png" };

}

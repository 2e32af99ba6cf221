/*
 * A hit reaction for defensive skills. The actor shows attacked until the last two frames, then
 * its ready pose. A DSingle effect with one lower z order starts at frame 0, and the DefendEffect
 * flag for the effect type is set two frames before the end.
 */
package com.quaravio.decode;

import java.util.ArrayList;
import java.util.Collection;

class ActionDSkill extends Action {
	public ActionDSkill(DActor actor) {
		super(actor, false, 4, 0);
	}

	public ActionDSkill(DActor actor, int len) {
		super(actor, false, len, 0);
	}

	@Override
	protected String getSkinType(int record) {
		// With length 4, frames 0 and 1 show attacked and frames 2 and 3 show the ready pose.
		return _actor.isHero() ? (record + 2 < _length ? PICS[0] : PICS[1])
				: (record + 2 < _length ? PET_PICS[0] : PET_PICS[1]);
	}

	@Override
	public Collection<PlayerEffect> getEffect(int record) {
		if (record < _startPos) {
			return null;
		}
		int index = record - _startPos;
		// This is index 2 for length 4, the same frame where the skin switches.
		if (index + 2 == _length) {
			_actor.setFlag(DefendEffect.getRelatedFlag(_effectType));
		}
		if (index == 0) {
			ArrayList<PlayerEffect> effect = new ArrayList<PlayerEffect>();
			effect.add(new DSingle(_actor._index, _effectType,
					_actor._zOrder - 1, _dSound));
			return effect;
		}
		return null;
	}

	private static final String[] PICS = { "attacked", "preAttack" };

	private static final String[] PET_PICS = { "attacked.png", "stand.png" };
}

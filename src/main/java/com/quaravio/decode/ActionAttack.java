/*
 * A melee or ranged swing toward a target. It has five frames with the hit on frame 2; pets whose
 * attacker type is 3 or 4 get seven frames with the hit on frame 4. The attack type read from the
 * actor picks both the skin table and the effect spawned on frame 2.
 */
package com.quaravio.decode;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.Collection;

class ActionAttack extends BaseAttackAction {
	public ActionAttack(DActor actor, Point des, int z) {
		super(actor, 5, 2);

		// The attacker stops short of des by its half width plus range, and eases to z over the
		// frames.
		setAttackerPosition(des);
		_desZOrder = z;
		if (!actor.isHero()) {
			// The cast assumes every non-hero actor is a DPet.
			final int type = ((DPet) actor)._pet.getAttackerType();
			if (type == 3 || type == 4) {
				_length = 7;
				_touchPos = 4;
			}
		}
		_attackType = actor.getAttackType();
	}

	@Override
	protected String getSkinType(int index) {
		String skin;
		// The index picks from the table for the attack type. Types 5 and 6 share FIRE_PIC, the
		// only table with seven entries, which matches the 7-frame length; types 0, 4 and unknown
		// ones use PET_PIC.
		switch (_attackType) {
		case 1:
			skin = HERO_BOX[index];
			break;
		case 2:
			skin = HERO_PIC[index];
			break;
		case 3:
			skin = HERO_STAB[index];
			break;
		case 5:
		case 6:
			skin = FIRE_PIC[index];
			break;
		case 0:
		default:
			skin = PET_PIC[index];
			break;
		}
		return skin;
	}

	@Override
	public Collection<PlayerEffect> getEffect(int index) {
		ArrayList<PlayerEffect> actions = null;
		// This compares the raw index, not one offset by _startPos.
		if (index == 2) {
			actions = new ArrayList<PlayerEffect>();
			switch (_attackType) {
			default:
				// Types with no visual of their own (0, 1, 4 and others) get only the sound.
				actions.add(new ASound(_actor._index, extractASound()));
				break;
			case 2:
				// The actor index fills the effect's zOrder slot and the actor's z order fills
				// lastingTime, as in the cases below.
				actions.add(new AWeaponEffect(_actor._index, _actor._zOrder,
						extractASound()));
				break;
			case 3:
				actions.add(new AStabEffect(_actor._index, _actor._zOrder,
						extractASound()));
				break;
			case 5:
				actions.add(new AFireEffect(_actor._index, _actor._zOrder,
						extractASound()));
				break;
			case 6:
				actions.add(new AFireBallEffect(_actor._index, _actor._zOrder,
						extractASound()));
				break;
			}
		}
		return actions;
	}

	private static final String[] HERO_PIC = { "attack-1", "attack-1",
			"attack-2", "attack-2", "preAttack" };

	private static final String[] HERO_STAB = { "preAttack", "preAttack",
			"stab", "stab", "preAttack" };

	private static final String[] HERO_BOX = { "box-1", "box-1", "box-2",
			"box-2", "preAttack" };

	private static final String[] PET_PIC = { "stand.png", "stand.png",
			"attack.png", "attack.png", "stand.png" };

	private static final String[] FIRE_PIC = { "stand.png", "attack.png",
			"attack.png", "attack.png", "attack.png", "stand.png", "stand.png" };

	private int _attackType;
}

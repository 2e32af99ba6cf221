/*
 * Actor for a tower read through getTower, whose definition gives range, sounds, size and effect.
 * getSkill builds a Hero from a stored weapon, so the attack time uses the tower's effect.
 */
package com.quaravio.battle;

import android.graphics.BitmapFactory;
import android.graphics.Point;

import com.quaravio.model.Enemy2;
import com.quaravio.model.Hero;
import com.quaravio.request.GameDataManager;
import com.quaravio.util.BitmapCache;

final class UnitActor extends Actor {

	Enemy2 unit;

	UnitActor(int actorId, Point pos, boolean facingLeft, int unitId, int delay)
			throws PetNotFoundException {
		super(actorId, pos, facingLeft, delay);
		GameDataManager dataMgr = GameDataManager.getInstance();
		Enemy2 definition = dataMgr.getTower(unitId);
		// An unknown id stops construction with PetNotFoundException.
		if (definition == null)
			throw new PetNotFoundException(unitId);
		else {
			unit = definition;
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapCache.decodeImage(definition.getFrame().label, opts);
			halfWidth = (int) (opts.outWidth * BitmapCache.density / 2.0F);
			height = (int) (opts.outHeight * BitmapCache.density);
		}
	}

	@Override
	public final boolean isMelee() {
		return false;
	}

	@Override
	public final int getRange() {
		return unit.getRange();
	}

	@Override
	public final int getOffsetX() {
		// Always shifts by a quarter of the width, mirrored when facing left; halfWidth 40 gives
		// 20 or -20.
		int offset = (int) ((float) halfWidth * 0.5F);
		if (facingLeft) {
			offset = -offset;
		}
		return offset;
	}

	@Override
	protected final int getFrameRate() {
		return unit.getDeathSound();
	}

	@Override
	protected final int getStartFrame() {
		return unit.getAttackSound();
	}

	@Override
	public final int getKind() {
		return 100;
	}

	@Override
	protected final Hero getSkill() {
		// Each call clones weapon 14 for multiple towers or weapon 12 otherwise, then fills in the
		// tower's values; the setters act on the clone, not on the object getWeapon returned.
		Hero cardData = null;
		try {
			if (unit.isMultiple()) {
				cardData = (Hero) GameDataManager.getInstance().getWeapon(14)
						.clone();
				cardData.setAttackFrames(unit.getAttackFrames());
				cardData.setAttackSound(unit.getAttackSound());
				cardData.setDeathSound(unit.getDeathSound());
			} else {
				cardData = (Hero) GameDataManager.getInstance().getWeapon(12)
						.clone();
				cardData.setBodyImage(unit.getBodyImage());
			}
			cardData.setEffect(unit.getEffect());
		} catch (CloneNotSupportedException ex) {
			ex.printStackTrace();
		}
		return cardData;
	}
}

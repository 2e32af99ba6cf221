/*
 * Actor for a pet unit: its definition supplies range, sounds, kind and attack timing, and its
 * size comes from its attacked.png image.
 */
package com.quaravio.battle;

import android.graphics.BitmapFactory;
import android.graphics.Point;

import com.quaravio.model.UnitDefinition;
import com.quaravio.request.GameDataManager;
import com.quaravio.util.BitmapCache;

final class HeroActor extends Actor {
	UnitDefinition hero;

	private static final int maxOffset = (int) (60.0F * BitmapCache.density);

	private static final int minOffset = (int) (25.0F * BitmapCache.density);

	HeroActor(int actorId, Point pos, boolean facingLeft, int petId, int delay)
			throws PetNotFoundException {
		super(actorId, pos, facingLeft, delay);

		GameDataManager dataMgr = GameDataManager.getInstance();
		UnitDefinition definition = dataMgr.getPetById(petId);
		// A missing definition stops construction, and the BattleScheduler constructor passes the
		// exception on.
		if (definition == null)
			throw new PetNotFoundException(petId);
		else {
			hero = definition;
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// Only the image bounds are read; 80x120 pixels at density 1.5 give halfWidth 60 and
			// height 180.
			opts.inJustDecodeBounds = true;
			BitmapCache.decodeImage(definition.resolvePath("attacked.png"),
					opts);
			halfWidth = (int) ((float) opts.outWidth * BitmapCache.density / 2.0F);
			height = (int) ((float) opts.outHeight * BitmapCache.density);
		}
	}

	final String getAnimationPath(String filename) {
		return hero.resolvePath(filename);
	}

	@Override
	public final boolean isMelee() {
		return false;
	}

	@Override
	public final int getRange() {
		return hero.getRange();
	}

	@Override
	public final int getOffsetX() {
		int offset;
		// Listed ids draw at their position, and others shift by a quarter of their width;
		// halfWidth 40 gives +20, or -20 facing left.
		if (UnitDefinition.validTypes.contains(hero.getId())) {
			offset = 0;
		} else {
			offset = (int) ((float) halfWidth * 0.5F);
			if (facingLeft) {
				offset = -offset;
			}
		}
		return offset;
	}

	@Override
	protected final int getFrameRate() {
		return hero.getDeathSound();
	}

	@Override
	protected final int getStartFrame() {
		return hero.getAttackSound();
	}

	@Override
	public final int getKind() {
		int kind;
		switch (hero.getAttack2()) {
		case 3:
			kind = 5;
			break;
		case 4:
			kind = 6;
			break;
		default:
			kind = 4;
		}
		return kind;
	}

	@Override
	protected final int getAttackTime() {
		return hero.getEffect();
	}

	@Override
	public final int getHalfHeight() {
		// Clamps half the height into 25..60 density-scaled units; at density 1, a height of 200
		// gives 60 and a height of 30 gives 25.
		return Math.min(Math.max(height / 2, minOffset), maxOffset);
	}
}

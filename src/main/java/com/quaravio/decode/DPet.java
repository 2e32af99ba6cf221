package com.quaravio.decode;

import android.graphics.BitmapFactory;
import android.graphics.Point;

import com.quaravio.data.Pet;
import com.quaravio.model.Utils;

import java.util.Arrays;
import java.util.List;

final class DPet extends DActor {

	/** Pets drawn centred on their position, as in battle.HeroActor (UnitDefinition.validTypes). */
	private static final List<Integer> CENTRED = Arrays.asList(5, 6, 9, 11, 12);

	Pet _pet;

	/**
	 * The constructor throws before measuring anything when the pet id is unknown, so every DPet
	 * has a pet.
	 */
	DPet(int index, Point point, boolean isOpp, int petId, int zOrder) throws UnsupportedPetException {

		super(index, point, isOpp, zOrder);
		_pet = Utils.getInstance().getPet(petId);
		if (_pet == null) throw new UnsupportedPetException(petId);

		// Only the bounds of the attacked picture are decoded, to size the actor.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(_pet.getPic("attacked.png"), opts);
		// Halving uses integers, so a 121 px wide picture gives _semiWidth 60. An unreadable file
		// leaves outWidth at -1, which gives _semiWidth 0.
		_semiWidth = opts.outWidth / 2;
		_height = opts.outHeight;
	}

	String getPicPath(String skinType) {

		return _pet.getPic(skinType);
	}

	@Override
	public boolean isHero() {

		return false;
	}

	@Override
	protected int getAttackType() {

		switch (_pet.getAttackerType()) {
			case 3:
				return BaseAttackAction.TYPE_FIRE;
			case 4:
				return BaseAttackAction.TYPE_FIRE_BALL;
			// Every attacker type other than 3 and 4 bites, the default 1 included.
			default:
				return BaseAttackAction.TYPE_BITE;
		}
	}

	@Override
	protected int getDSound() {

		return _pet.getDefendSound();
	}

	@Override
	protected int getASound() {

		return _pet.getAttackSound();
	}

	@Override
	protected int getOffset() {

		// Pets other than the listed ids are hit a quarter of their width toward the facing side.
		if (CENTRED.contains(_pet.getId())) return 0;
		// For example, _semiWidth 60 gives 30, or -30 for the opposite side.
		return _opposite ? -_semiWidth / 2 : _semiWidth / 2;
	}

	@Override
	public int getRange() {

		return _pet.getRange();
	}
}

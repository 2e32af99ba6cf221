/*
 * Actor for a skinned unit: its Avatar supplies the frame images and the size. An optional skill
 * decides range, kind and frame values, with fixed defaults when skill is null.
 */
package com.quaravio.battle;

import android.graphics.BitmapFactory;
import android.graphics.Point;

import com.quaravio.model.Avatar;
import com.quaravio.model.Hero;
import com.quaravio.model.ScaledLabel;
import com.quaravio.request.GameDataManager;
import com.quaravio.util.BitmapCache;

final class MonsterActor extends Actor {

	Hero skill;
	Avatar spriteSet;

	MonsterActor(int actorId, Point pos, boolean facingLeft, int skinId,
			int delay) {
		super(actorId, pos, facingLeft, delay);

		GameDataManager dataMgr = GameDataManager.getInstance();
		spriteSet = dataMgr.getSkin(skinId, true);

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// Reads only the bounds of the "attacked" frame, scaled by density as in the other actors.
		BitmapCache.decodeImage(spriteSet.getFrame("attacked").label, opts);
		halfWidth = (int) (opts.outWidth * BitmapCache.density / 2.0F);
		height = (int) (opts.outHeight * BitmapCache.density);
	}

	final ScaledLabel getAnimation(String key) {
		return spriteSet.getFrame(key);
	}

	@Override
	public final boolean isMelee() {
		return true;
	}

	@Override
	public final int getRange() {
		// With a skill, adds the attack-2 or stab frame width to the skill range minus the full
		// body width; width 50, range 100 and halfWidth 30 give 90.
		return skill == null ? 0 : (skill.getAction() == 1 ? spriteSet.getFrame(
				"attack-2").scaledX : spriteSet.getFrame("stab").scaledX)
				+ (skill.getRange() - halfWidth * 2);
	}

	@Override
	public final int getOffsetX() {
		return 0;
	}

	@Override
	protected final int getFrameRate() {
		// 1 with no skill, 0 for a multiple skill, otherwise the skill's death sound id.
		return skill == null ? 1 : (skill.isMultiple() ? 0 : skill
				.getDeathSoundId());
	}

	@Override
	protected final int getStartFrame() {
		return skill == null ? 0 : skill.getAttackSound();
	}

	@Override
	protected final int getKind() {
		// No skill gives 1; skill action 1 gives 2, action 2 gives 3, and any other action gives
		// 100.
		int kind;
		if (skill == null) {
			kind = 1;
		} else {
			switch (skill.getAction()) {
			case 1:
				kind = 2;
				break;
			case 2:
				kind = 3;
				break;
			default:
				kind = 100;
			}
		}
		return kind;
	}

	@Override
	protected final Hero getSkill() {
		return skill;
	}
}

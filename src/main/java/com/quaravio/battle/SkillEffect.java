/*
 * A skill animation whose frames and anchor come from the AnimationSpec for a skill id, drawn over
 * the acting unit.
 */
package com.quaravio.battle;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.quaravio.util.BitmapCache;

final class SkillEffect extends Effect {
	private AnimationSpec skillData;

	public SkillEffect(int layers, int skillId, int combatZoneHeight, int ordinal) {
		super(0, AnimationSpec.forType(skillId).hash, layers,
				combatZoneHeight - 20, combatZoneHeight - 20, ordinal);
		skillData = AnimationSpec.forType(skillId);
	}

	@Override
	public final void draw(Canvas canvas, ActorSprite sprite) {
		boolean flip = false;
		Bitmap bitmap = BitmapCache.loadResource(skillData.resourceAt(frame));
		// Flagged specs anchor at the draw point raised by half the unit's height, and others
		// centre on its position; both mirror when the sprite is not facing left.
		if (skillData.flag) {
			drawAnchored(canvas, bitmap, sprite.unit.getDrawPoint(),
					skillData.x, skillData.y, 0.0F,
					-sprite.unit.getHalfHeight(), !sprite.facingLeft ? true
							: flip);
		} else {
			drawCentered(canvas, bitmap, sprite.unit.position, skillData.x,
					skillData.y, !sprite.facingLeft);
		}
	}
}

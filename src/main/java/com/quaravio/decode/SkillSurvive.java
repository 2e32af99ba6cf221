/*
 * Runs a nine-frame skill with the touch at frame 0, walking a fixed pose table. Only at frame 2
 * does it emit an AddBloodEffect of value 1 and the survival badge with the skill's attack sound.
 * It adds no glow, skill pictures or DMulty.
 */
package com.quaravio.decode;

import com.quaravio.data.Skill;

import java.util.ArrayList;
import java.util.Collection;

class SkillSurvive extends SkillAction {
		private static final String[] PICS = { "fail-1",
				"fail-2", "fail-2",
				"fail-2", "fail-1",
				"preAttack", "victory", "victory",
				"preAttack" };

		SkillSurvive(DActor actor, Skill skill) {
			super(actor, 9, 0, skill, false);
		}

		@Override
		protected String getSkinType(int index) {
			return PICS[index];
		}

		@Override
		public Collection<PlayerEffect> getEffect(int index) {
			ArrayList<PlayerEffect> action = new ArrayList<PlayerEffect>();
			if (index == 2) {
				action.add(new AddBloodEffect(1, _actor._index, _actor._zOrder));
				action.add(new SSurviveEffect(_actor._index, _actor._zOrder,
						this.extractASound()));
			}
			return action;
		}
	}

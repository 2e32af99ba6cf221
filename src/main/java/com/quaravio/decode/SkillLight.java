/*
 * Runs a five-frame skill pose with the touch at frame 4, taking each frame's picture from a fixed
 * table; indexes past 4 would overrun the table.
 */
package com.quaravio.decode;

import com.quaravio.data.Skill;

class SkillLight extends SkillAction {
		private static final String[] PICS = { "light-1",
				"light-1", "light-2", "light-2",
				"preAttack" };

		SkillLight(DActor actor, Skill skill) {
			super(actor, 5, 4, skill, false);
		}

		@Override
		protected String getSkinType(int index) {
			return PICS[index];
		}
	}

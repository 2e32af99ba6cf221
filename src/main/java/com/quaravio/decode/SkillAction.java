/*
 * Runs an attack action driven by skill data, supplying the skill's attack sound and effect type.
 * Persistent skills get a casting glow at frame 0. The skill picture run ends one frame before the
 * action does, and a DMulty is added at the touch frame. Poses use victory before frame 5 and
 * preAttack from then on.
 */
package com.quaravio.decode;

import com.quaravio.data.Skill;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 这个类是专门针对技能动画脚本数据而设计的
 */
class SkillAction extends BaseAttackAction {
		protected Skill _skill;
		protected boolean _pesistent;

		public SkillAction(DActor actor, int len, int toutchPos, Skill skill,
				boolean persistent) {
			super(actor, len, toutchPos);
			this._skill = skill;
			this._pesistent = persistent;
		}

		public SkillAction(DActor actor, Skill skill, boolean persistent) {
			// Length is the effect picture count plus two, with a minimum of 6, and the touch is
			// the last frame: 3 pictures give length 6 and touch 5, and 7 pictures give length 9
			// and touch 8.
			super(actor, Math.max(6, skill.get_attackEffect().size() + 2), Math
					.max(6, skill.get_attackEffect().size() + 2) - 1);
			this._skill = skill;
			this._pesistent = persistent;
		}

		@Override
		protected int extractASound() {
			return _skill == null ? 0 : _skill.getAttackSound();
		}

		@Override
		public int extractDSound() {
			return 0;
		}

		@Override
		public int extractDEffect() {
			return _skill == null ? 0 : _skill.getEffectType();
		}

		/**
		 * 根据时期帧编号获得对应的效果动画
		 * 
		 * @param index
		 *            帧编号
		 * @return 该帧对应的效果动画
		 */
		public Collection<PlayerEffect> getEffect(int index) {
			Collection<PlayerEffect> action = new ArrayList<PlayerEffect>();
			if (index == 0 && _pesistent)
				action.add(new MagicEffect(_actor._index));
			// Requires a non-null skill. With length 6 and 3 pictures the run starts at frame 2
			// and covers frames 2 to 4.
			if (index == _length - (_skill.get_attackEffect().size() + 1))
				action.add(new SkillEffect(_actor._index, _skill));
			if (index == _touchPos)
				action.add(new DMulty(_actor._index, _skill));
			return action;
		}

		protected String getSkinType(int index) {
			if (index >= 5)
				return "preAttack";
			else
				return "victory";
		}

		@Override
		public PlayerActor getActor(int index)
				throws UnsupportedWeaponException {
			PlayerActor actor = super.getActor(index);
			// For persistent skills, frames 0 to 4 switch a body-first pose to the victory look
			// through preToWin.
			if (index < 5 && _pesistent)
				actor.preToWin();
			return actor;
		}
	}

/*
 * Five-frame skill track whose last index is 4 and whose intro stays off. Each frame's animation
 * name comes from the prefix table: each light pose for two frames, then preAttack.
 */
package com.quaravio.battle;

import com.quaravio.model.Enemy;

final class LightSkillTrack extends SkillTrack
{
	private static final String[] prefixes={"light-1","light-1","light-2",
			"light-2","preAttack"};

	/**
	 * 依次使用light动画帧的技能动画
	 * 
	 * @param actorBase
	 *            播放此动画的演员
	 */
	LightSkillTrack(Actor actorBase,Enemy skill)
	{
		super(actorBase,5,4,skill);
	}

	protected final String getAnimationName(int param)
	{
		return prefixes[param];
	}
}

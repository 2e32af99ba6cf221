/*
 * ActorBase track that plays one skill. The four-argument constructor takes explicit sizes and
 * leaves the intro off. The two-argument constructor sizes the track from the skill's attack
 * images and turns the intro on. getEffects places a victory effect, a skill-frame effect and a
 * text effect at fixed frames, and getFrame shows the victory pose while the intro runs.
 */
package com.quaravio.battle;

import com.quaravio.model.Enemy;

import java.util.ArrayList;
import java.util.Collection;

class SkillTrack extends ActorBase
{
	/**
	 * 播放的技能
	 */
	protected Enemy skill;
	protected boolean introPlaying;

	public SkillTrack(Actor actor,int duration,int lastIndex,Enemy skill)
	{
		super(actor,duration,lastIndex);
		this.skill=skill;
		introPlaying=false;
	}

	public SkillTrack(Actor actor,Enemy skill)
	{
		// Duration is max(6, paths+2), with the last index one less; 3 paths give 6 and 5, and 7
		// paths give 9 and 8.
		super(actor,Math.max(6,skill.getAttackPaths().size()+2),Math.max(6,
				skill.getAttackPaths().size()+2)-1);
		this.skill=skill;
		introPlaying=true;
	}

	/**
	 * @return 技能的effectId,没有技能时为0
	 */
	public final int getMaxX()
	{
		// The effect id is exposed as the hit value read by FrameScheduler; it is 0 with no skill.
		return skill==null?0:skill.getEffectId();
	}

	/**
	 * @return 技能的攻击音效id,没有技能时为0
	 */
	protected final int getMaxY()
	{
		return skill==null?0:skill.getAttackSoundId();
	}

	/**
	 * @return 0
	 */
	public final int getMaxZ()
	{
		return 0;
	}

	/**
	 * 第5帧起使用preAttack,之前使用victory
	 * 
	 * @return 相应帧对应的动画名
	 */
	protected String getAnimationName(int p)
	{
		// Frames from 5 on use preAttack; earlier ones use victory.
		return p>=5?"preAttack":"victory";
	}

	/**
	 * 重写ActorBase的getFrame,播放开场时前5帧显示胜利姿势
	 * 
	 * @param index
	 *            帧数
	 * @return 这一帧的ActorSprite
	 */
	public final ActorSprite getFrame(int index) throws WeaponNotFoundException
	{
		ActorSprite playerSprite=super.getFrame(index);
		// Only frames 0..4 with the intro on are switched to the victory pose.
		if(index<5)
		{
			if(introPlaying)
				playerSprite.playVictory();
		}
		return playerSprite;
	}

	/**
	 * 根据帧数加入开场、技能动画和结束时的效果
	 * 
	 * @param index
	 *            帧数
	 * @return 这一帧开始的效果
	 */
	public Collection getEffects(int index)
	{
		Collection effects=new ArrayList();
		if(index==0&&introPlaying)
			effects.add(new VictoryEffect(actor.index));
		// The skill images start so that they end one frame before the last; with duration 6 and 3
		// paths, they start at index 2.
		if(index==duration-(skill.getAttackPaths().size()+1))
		{
			effects.add(new SkillFrameEffect(actor.index,skill));
		}
		if(index==lastIndex)
			effects.add(new TextEffect(actor.index,skill));
		return effects;
	}
}

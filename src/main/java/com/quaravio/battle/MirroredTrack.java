/*
 * Action track that reads the sign of skinId as a mirrored flag and its magnitude as extra frames.
 * From startFrame on, a mirrored track spins its sprite and drifts it sideways and downward, and
 * finishing such a track drops the monster's skill.
 */
package com.quaravio.battle;

import android.graphics.Point;

abstract class MirroredTrack extends ActionState
{
	/**
	 * 当前的动作是否是镜像
	 */
	protected boolean mirrored;

	MirroredTrack(Actor heroActor,int skinId)
	{
		super(heroActor,false,6,0);
		mirrored=skinId<0;
		extraFrames=Math.abs(skinId);
		moveBy(8);
	}

	/**
	 * 重写ActionState的onFinish方法,镜像时清除怪物的技能
	 */
	final void onFinish()
	{
		if(mirrored)
			((MonsterActor)actor).skill=null;
	}

	/**
	 * 重写ActionState的getFrame方法,并处理镜像动画
	 */
	public final ActorSprite getFrame(int i) throws WeaponNotFoundException
	{
		ActorSprite e=super.getFrame(i);
		if(i>=startFrame&&mirrored)
		{
			// Step n=i-startFrame+1; n=1 gives rotation 324, and the x shift grows by halfWidth/3
			// per step toward the facing side.
			e.rotation=360-(i-startFrame+1)*36;
			e.position.x+=(e.facingLeft?e.unit.halfWidth:-e.unit.halfWidth)/3*(i-startFrame+1);
			// Each step lowers the sprite by a sixth of the unit height.
			e.position.y+=e.unit.height/6*(i-startFrame+1);
		}
		return e;
	}
}

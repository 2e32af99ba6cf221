/*
 * Steps a list of ActionState tracks frame by frame. The constructor aligns the tracks and sets
 * the total length, then shows frame 0. Each advance moves one frame and rebuilds the sprite and
 * effect lists from every track still running. getSprites and getEffects return those same lists,
 * which the next advance clears.
 */
package com.quaravio.battle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

final class FrameScheduler
{
	private int totalFrames;
	private ArrayList actors;
	private ArrayList activeSprites;
	private ArrayList activeEffects;
	private int currentFrame;

	public FrameScheduler(ArrayList playList) throws WeaponNotFoundException
	{
		actors=playList;
		activeSprites=new ArrayList();
		activeEffects=new ArrayList();
		initTimeline();
		// Starting at -1 lets the advance call below land on frame 0.
		currentFrame=-1;
		advance();
	}

	private void initTimeline()
	{
		int actorSize=actors.size();
		// The list must hold at least one track.
		int maxLength=((ActionState)actors.get(0)).getEndFrame();
		if(actorSize>1)
		{
			// With several tracks, the first track, if it is an ActorBase, supplies the hit
			// values, and its last index becomes the start frame of every track, itself included.
			ActionState firstActor=(ActionState)actors.get(0);
			int maxZ=0;
			int maxX=0;
			if(firstActor instanceof ActorBase)
			{
				ActorBase base=(ActorBase)firstActor;
				maxZ=base.getMaxZ();
				maxX=base.getMaxX();
			}
			int s=((ActionState)actors.get(0)).getLastIndex();
			Iterator iter=actors.iterator();
			while(iter.hasNext())
			{
				ActionState actor=(ActionState)iter.next();
				actor.setStartFrame(s);
				actor.setHit(maxX,maxZ);
				maxLength=Math.max(actor.getEndFrame(),maxLength);
			}
		}
		// The length is the largest end frame among all tracks.
		totalFrames=maxLength;
	}

	public final boolean hasMoreFrames()
	{
		// With totalFrames 6, frames 0..5 are played, and this returns false at frame 5.
		return currentFrame+1<totalFrames;
	}

	public final void advance() throws WeaponNotFoundException
	{
		currentFrame++;
		activeSprites.clear();
		activeEffects.clear();
		Iterator iter=actors.iterator();
		while(iter.hasNext())
		{
			ActionState actor=(ActionState)iter.next();
			// Tracks whose end frame has passed add nothing.
			if(actor.getEndFrame()>currentFrame)
			{
				// onFinish runs on a track's final frame, before that frame's sprite is fetched.
				if(actor.getEndFrame()==currentFrame+1)
					actor.onFinish();
				ActorSprite sprite=actor.getFrame(currentFrame);
				if(sprite!=null)
				{
					activeSprites.add(sprite);
				}
				Collection effs=actor.getEffects(currentFrame);
				if(effs!=null)
				{
					activeEffects.addAll(effs);
				}
			}
		}
	}

	public final ArrayList getSprites()
	{
		return activeSprites;
	}

	public final ArrayList getEffects()
	{
		return activeEffects;
	}
}

/*
 * Static table that maps an effect type id to its frame drawable ids, two anchor fractions and a
 * flag, plus a second map of small per-type counts. Both maps are filled once at class load.
 * Lookups fall back to type 0 or to 0 when an id is missing.
 */
package com.quaravio.battle;

import com.quaravio.arena.R;

import java.util.HashMap;

final class AnimationSpec
{
	private static HashMap array;
	private static HashMap personalCodeLength;

	static
	{
		array=new HashMap();
		array.put(Integer.valueOf(0),new AnimationSpec(0,null,0,0,true));
		array.put(Integer.valueOf(1),new AnimationSpec(3,new int[]
		{
				R.drawable.hit_1,R.drawable.hit_2,R.drawable.hit_3
		},0.5f,0.5f,true));
		array.put(Integer.valueOf(2),new AnimationSpec(3,new int[]
		{
				R.drawable.box_1,R.drawable.box_2,R.drawable.box_2
		},0.5f,0.5f,true));
		array.put(Integer.valueOf(3),new AnimationSpec(3,new int[]
		{
				R.drawable.burn_1,R.drawable.burn_2,R.drawable.burn_3
		},0.5f,1f,false));
		array.put(Integer.valueOf(4),new AnimationSpec(2,new int[]
		{
				R.drawable.light_3
		},0.5f,1f,false));
		array.put(Integer.valueOf(5),new AnimationSpec(4,new int[]
		{
				R.drawable.sheep_magic_1,R.drawable.sheep_magic_2,R.drawable.sheep_magic_3,
				R.drawable.sheep_magic_4
		},0.5f,0.5f,true));
		array.put(Integer.valueOf(6),new AnimationSpec(3,new int[]
		{
				R.drawable.stone_magic_1,R.drawable.stone_magic_2,R.drawable.stone_magic_3
		},0.5f,0.5f,true));
		personalCodeLength=new HashMap();
		personalCodeLength.put(Integer.valueOf(5),2);
		personalCodeLength.put(Integer.valueOf(6),1);
	}

	/**
	 * First constructor argument, stored as given and not read in this class.
	 */
	int hash;

	/**
	 * Drawable ids cycled by resourceAt; the type-0 entry holds null here.
	 */
	int[] length;

	float x;

	float y;

	boolean flag;

	private AnimationSpec(int i,int[] ai,float f,float f1,boolean flag1)
	{
		hash=i;
		length=ai;
		x=f;
		y=f1;
		flag=flag1;
	}

	/**
	 * Unknown ids get the type-0 entry.
	 */
	static AnimationSpec forType(int i)
	{
		return array.containsKey(Integer.valueOf(i))?(AnimationSpec)array
				.get(Integer.valueOf(i)):(AnimationSpec)array.get(Integer.valueOf(0));
	}

	/**
	 * Ids 5 and 6 map to 2 and 1; every other id gives 0.
	 */
	static int personalCodeLengthOf(int i)
	{
		return personalCodeLength.containsKey(Integer.valueOf(i))?((Integer)personalCodeLength
				.get(Integer.valueOf(i))).intValue():0;
	}

	/**
	 * Wraps the index over the array; type 2 with index 4 gives 4%3=1, which is box_2.
	 */
	final int resourceAt(int i)
	{
		return length[i%length.length];
	}
}

/*
 * Orders battle Nodes for drawing. Two type-2 nodes compare by the scaled height of their pet's
 * stand.png, so shorter ones come first, and a pet that cannot be found counts as height 0. Other
 * pairs compare by the value the order map gives their types.
 */
package com.quaravio.battle;

import com.quaravio.arena.battle.Node;
import com.quaravio.model.UnitDefinition;
import com.quaravio.request.GameDataManager;
import com.quaravio.util.BitmapCache;

import java.util.Comparator;
import java.util.HashMap;

final class SpriteOrderComparator implements Comparator
{
	private final HashMap order;

	final BattleScheduler owner;

	SpriteOrderComparator(BattleScheduler scheduler, HashMap orderMap)
	{
		owner=scheduler;
		order=orderMap;
	}

	/**
	 * 比较两个Node的绘制顺序:同为宠物时按站立图片的高度比较,否则按类型对应的顺序值比较
	 * 
	 * @param o1
	 *            第一个Node对象
	 * @param o2
	 *            第二个Node对象
	 * @return 负数表示o1排在o2之前,正数表示o1排在o2之后,0表示两者顺序相同
	 */
	public final int compare(Object o1, Object o2)
	{
		Node n1=(Node)o1;
		Node n2=(Node)o2;
		if(n1.getType()==n2.getType()&&n1.getType()==2)
		{
			// A pet Node's key is its pet id.
			UnitDefinition u1=GameDataManager.getInstance().getPetById(Integer.parseInt(n1.getKey()));
			int h1=0;
			if(u1!=null)
				h1=BitmapCache.loadImage(u1.resolvePath("stand.png")).getScaledHeight(BitmapCache.targetDensity);
			UnitDefinition u2=GameDataManager.getInstance().getPetById(Integer.parseInt(n2.getKey()));
			int h2=0;
			if(u2!=null)
				h2=BitmapCache.loadImage(u2.resolvePath("stand.png")).getScaledHeight(BitmapCache.targetDensity);
			return h1-h2;
		}
		// Every type compared here must have an entry in the order map.
		return ((Integer)order.get(n1.getType())).intValue()-((Integer)order.get(n2.getType())).intValue();
	}
}

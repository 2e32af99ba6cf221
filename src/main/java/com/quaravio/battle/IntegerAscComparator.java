/*
 * Orders Integer objects ascending by subtracting their values; the scheduler passed in is stored
 * but not used here.
 */
package com.quaravio.battle;

import java.util.Comparator;

final class IntegerAscComparator implements Comparator
{
	final BattleScheduler owner;

	IntegerAscComparator(BattleScheduler scheduler)
	{
		owner=scheduler;
	}

	/**
	 * 定义两个整数对象的顺序规则
	 * 
	 * @param o1
	 *            第一个整数对象
	 * @param o2
	 *            第二个整数对象
	 * @return 负数表示第一个整数对象应该放在结果中比第二个早的位置,正数表示第一个整数对象应该放在结果中比第二个晚的位置,零表示两个整数对象在结果中的排序方式没有区别
	 */
	public final int compare(Object o1,Object o2)
	{
		Integer i1=(Integer)o1;
		Integer i2=(Integer)o2;
		return i1.intValue()-i2.intValue();
	}
}

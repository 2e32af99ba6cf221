package com.quaravio.tools;

/**
 * 该接口提供 getIndex 方法 对象放在队列中时 可以方便的获取到索引值
 */
public interface IndexObject<TYPE>
{
	/**
	 * 获取对象的索引
	 * @return  返回数据索引
	 */
	public TYPE getIndex();
}

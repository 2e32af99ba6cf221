package com.quaravio.tools;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * <pre>
 *@Title  HashQueque 此类用于保存一定数目的数据 在超过一定的数量之后 再加入数据 会删除队尾的内容 
 *队列的最大数量可以设定 默认为10
 * </pre>
 */
public class HashQueque<KEY>
{
	private static final int DEFAULT_MAX_SIZE = 10;
	// 最大的总数
	private int _maxSize;
	// 数据结构
	private LinkedList<IndexObject<KEY>> _data;

	public HashQueque()
	{
		this(DEFAULT_MAX_SIZE);
	}

	/**
	 * 构造方法
	 * 
	 * @param maxSize
	 *            最大的队列的数量
	 */
	public HashQueque(int maxSize)
	{
		this._data = new LinkedList<IndexObject<KEY>>();
		// A size of zero or below becomes 1, so the queue always holds at least one item.
		this._maxSize = maxSize > 0 ? maxSize : 1;
	}

	/**
	 * 获取最大可以容纳的数据数量
	 * 
	 * @return 最大可以容纳的数据数量
	 */
	public int getMaxSize()
	{
		return _maxSize;
	}

	public boolean contains(IndexObject<KEY> obj)
	{
		return _data.contains(obj);
	}

	public boolean hasKey(KEY key)
	{
		return getItem(key) != null;
	}

	/**
	 * 获取指定索引的数据项
	 * 
	 * @param key
	 *            数据的索引
	 * @return 指定索引的数据对象 找不到则返回null
	 */
	public IndexObject<KEY> getItem(KEY key)
	{
		IndexObject<KEY> object = null;
		Iterator<IndexObject<KEY>> it = _data.iterator();
		while (it.hasNext())
		{
			IndexObject<KEY> item = it.next();
			// getIndex must not return null, or this call throws.
			if (item.getIndex().equals(key))
			{
				object = item;
				break;
			}
		}

		return object;
	}

	/**
	 * 获取 一共有多少条数据
	 * 
	 * @return 数据的数量
	 */
	public int getSize()
	{
		return _data.size();
	}

	/**
	 * 加入一个数据
	 * 
	 * @param item
	 *            数据
	 */
	public void addItem(IndexObject<KEY> item)
	{
		removeKey(item.getIndex());
		// Drops the oldest items from the tail until there is room for the new head.
		while (_data.size() >= _maxSize)
		{
			_data.removeLast();
		}

		_data.addFirst(item);
	}

	public void clear()
	{
		_data.clear();
	}

	/**
	 * 删除 某一个队列数据
	 * 
	 * @param item
	 *            数据
	 */
	public boolean removeItem(IndexObject<KEY> item)
	{
		return _data.remove(item);
	}

	/**
	 * 删除指定索引的数据
	 * 
	 * @param key
	 *            数据的索引
	 */
	public boolean removeKey(KEY key)
	{
		boolean success = false;
		Iterator<IndexObject<KEY>> it = _data.iterator();
		while (it.hasNext())
		{
			IndexObject<KEY> item = it.next();
			if (item.getIndex().equals(key))
			{
				it.remove();
				success = true;
				break;
			}
		}

		return success;
	}
}

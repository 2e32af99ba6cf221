/*
 * Caches values so the garbage collector may reclaim them under memory pressure. Each value is
 * wrapped in a SoftEntry registered with staleQueue, and a cleared entry is placed on that queue.
 * expungeStaleEntries removes the queued keys on the next put, remove, size or clear, while get
 * drops any cleared entry it finds.
 */
package com.quaravio.util;

import java.lang.ref.ReferenceQueue;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Map that holds its values through soft references; entries whose values were
 * cleared are dropped on later access
 */
public final class SoftValueMap extends AbstractMap {

	private Map map;
	private final ReferenceQueue staleQueue;

	public SoftValueMap() {
		this.map = new HashMap();
		this.staleQueue = new ReferenceQueue();
	}

	private void expungeStaleEntries() {
		SoftEntry entry;

		while ((entry = (SoftEntry) staleQueue.poll()) != null) {
			map.remove(entry.key);
		}
	}

	@Override
	public final void clear() {
		expungeStaleEntries();
		map.clear();
	}

	@Override
	public final Set entrySet() {
		// AbstractMap's containsKey, keySet, values and iteration go through entrySet, so they
		// throw here.
		throw new UnsupportedOperationException();
	}

	@Override
	public final Object get(Object key) {
		Object value = null;
		final SoftEntry entry = (SoftEntry) map.get(key);

		if (entry != null) {
			value = entry.get();
			if (value == null) {
				map.remove(key);
			}
		}

		return value;
	}

	@Override
	public final Object put(Object key, Object value) {
		expungeStaleEntries();
		return map
				.put(key, new SoftEntry(value, key, staleQueue));
	}

	@Override
	public final Object remove(Object key) {
		expungeStaleEntries();
		final SoftEntry entry = (SoftEntry) map.remove(key);
		return entry != null ? entry.get() : null;
	}

	@Override
	public final int size() {
		expungeStaleEntries();
		return map.size();
	}
}

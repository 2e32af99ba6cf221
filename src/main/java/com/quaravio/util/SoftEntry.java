package com.quaravio.util;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

/**
 * Soft reference to a map value that remembers the value's key
 */
final class SoftEntry extends SoftReference {

	final Object key;

	/**
	 * The key is stored so that the owning map can remove this entry once the reference is polled
	 * from the queue.
	 */
	SoftEntry(Object value, Object key, ReferenceQueue refQueue) {
		super(value, refQueue);
		this.key = key;
	}
}

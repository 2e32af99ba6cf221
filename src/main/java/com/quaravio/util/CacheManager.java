package com.quaravio.util;

/**
 * Holds whether cached screen data must be fetched again. Lazily created singleton with no
 * locking.
 */
public final class CacheManager {

	private static CacheManager obj;
	private boolean refreshNeeded;

	private CacheManager() {
	}

	public static CacheManager getInstance() {
		if (CacheManager.obj == null) {
			CacheManager.obj = new CacheManager();
		}

		return CacheManager.obj;
	}

	public final void setRefreshNeeded(boolean refreshNeeded) {
		this.refreshNeeded = refreshNeeded;
	}
}

package com.quaravio.util;

/**
 * Holds whether cached screen data must be fetched again. Lazily created singleton with no
 * locking.
 */
public final class CacheManager {

	private static CacheManager obj;
	private boolean refreshNeeded;
	// version of the avatar picture in the image cache; none is cached while the server sends no
	// avatar URL
	private String avatarVersion;

	private CacheManager() {
	}

	/**
	 * Concurrent first calls can each create an instance, and the state set on one of them is
	 * lost.
	 */
	public static CacheManager getInstance() {
		if (CacheManager.obj == null) {
			CacheManager.obj = new CacheManager();
		}

		return CacheManager.obj;
	}

	public final String getAvatarVersion() {
		return avatarVersion;
	}

	public final void setRefreshNeeded(boolean refreshNeeded) {
		this.refreshNeeded = refreshNeeded;
	}
}

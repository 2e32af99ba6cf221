package com.dallevel.net;

/**
 * Presence code from the "status" field: 0 offline, 1 online.
 */
public enum UserStatus {
	Offline, Normal;

	public static UserStatus fromCode(int code) {
		// Only code 1 is online; every other code, negative ones included, is Offline.
		return code == 1 ? Normal : Offline;
	}
}

package com.dallevel.net;

/**
 * Platform a user last logged in from, as the "os" field names it.
 */
public enum OsType {
	Unknown, Android, IOS;

	/**
	 * Names match ignoring case; null or any unmatched string gives Unknown.
	 */
	public static OsType fromString(String value) {
		for (OsType type : values()) {
			if (type.name().equalsIgnoreCase(value)) {
				return type;
			}
		}
		return Unknown;
	}
}

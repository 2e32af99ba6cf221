package com.dallevel.net;

/**
 * Gender as the server sends it: "1" male, "0" female.
 */
public enum Gender {
	Unknown, Male, Female;

	/**
	 * Any other value, null included, gives Unknown.
	 */
	public static Gender fromString(String value) {
		if ("1".equals(value)) {
			return Male;
		} else if ("0".equals(value)) {
			return Female;
		}
		return Unknown;
	}

	/**
	 * The server form of this value; null for Unknown.
	 */
	public String toCode() {
		// Unknown maps to null, so fromString(toCode()) gives back the same value for all three.
		return this == Male ? "1" : this == Female ? "0" : null;
	}
}

package com.quaravio.util;

/**
 * A location choice: ISO country code and display name.
 */
public final class Country {
	private final String code;
	private final String name;

	/**
	 * Values are stored as given. Nothing checks that the code is in the table.
	 */
	public Country(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public final String getCode() {
		return code;
	}

	public final String getName() {
		return name;
	}
}

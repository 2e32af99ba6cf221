package com.quaravio.util;

import java.util.ArrayList;

/**
 * The static table of locations: the popular countries first, then the others by name. Location
 * lists show an extra "other" row at position POPULAR between the two parts.
 */
public final class CountryList {

	/**
	 * Number of popular countries at the head of the table.
	 */
	private static final int POPULAR = 20;

	/**
	 * The first POPULAR rows must stay the popular ones. getPopularCountries, findTopCountry and
	 * indexOfCode all rely on that split.
	 */
	private static final String[][] table = { { "US", "United States" },
			{ "JP", "Japan" }, { "CN", "China" }, { "TW", "Taiwan" },
			{ "HK", "Hong Kong" }, { "KR", "Korea" }, { "GB", "United Kingdom" },
			{ "DE", "Germany" }, { "FR", "France" }, { "CA", "Canada" },
			{ "AU", "Australia" }, { "SG", "Singapore" }, { "MY", "Malaysia" },
			{ "TH", "Thailand" }, { "ID", "Indonesia" }, { "PH", "Philippines" },
			{ "VN", "Vietnam" }, { "BR", "Brazil" }, { "RU", "Russia" },
			{ "IN", "India" },
			{ "AR", "Argentina" }, { "AT", "Austria" }, { "BE", "Belgium" },
			{ "CH", "Switzerland" }, { "CL", "Chile" }, { "CZ", "Czech Republic" },
			{ "DK", "Denmark" }, { "EG", "Egypt" }, { "ES", "Spain" },
			{ "FI", "Finland" }, { "GR", "Greece" }, { "HU", "Hungary" },
			{ "IE", "Ireland" }, { "IL", "Israel" }, { "IT", "Italy" },
			{ "MX", "Mexico" }, { "NL", "Netherlands" }, { "NO", "Norway" },
			{ "NZ", "New Zealand" }, { "PL", "Poland" }, { "PT", "Portugal" },
			{ "SA", "Saudi Arabia" }, { "SE", "Sweden" }, { "TR", "Turkey" },
			{ "UA", "Ukraine" }, { "ZA", "South Africa" } };

	private CountryList() {
	}

	/**
	 * A new raw list of Country in table order on every call, popular countries first.
	 */
	public static ArrayList getAllCountries() {
		ArrayList list = new ArrayList();
		for (String[] row : table) {
			list.add(new Country(row[0], row[1]));
		}
		return list;
	}

	public static ArrayList getPopularCountries() {
		ArrayList list = new ArrayList();
		for (int i = 0; i < POPULAR; i++) {
			list.add(new Country(table[i][0], table[i][1]));
		}
		return list;
	}

	/**
	 * Returns null for an unknown or null code.
	 */
	public static Country findCountry(String code) {
		for (String[] row : table) {
			// equals is false for a null code, so null falls through to the null result.
			if (row[0].equals(code)) {
				// Each call returns a new Country, so results cannot be compared by identity.
				return new Country(row[0], row[1]);
			}
		}
		return null;
	}

	/**
	 * Looks among the popular countries only; returns null when the code is not one of them.
	 */
	public static Country findTopCountry(String code) {
		for (int i = 0; i < POPULAR; i++) {
			if (table[i][0].equals(code)) {
				return new Country(table[i][0], table[i][1]);
			}
		}
		return null;
	}

	/**
	 * Position of the code in a location list, which shows the "other" row at position POPULAR,
	 * so later countries move down by one; -1 when the code is unknown.
	 */
	public static int indexOfCode(String code) {
		for (int i = 0; i < table.length; i++) {
			if (table[i][0].equals(code)) {
				// Example: AR at table index 20 maps to list position 21, while JP stays at 1.
				return i < POPULAR ? i : i + 1;
			}
		}
		return -1;
	}
}

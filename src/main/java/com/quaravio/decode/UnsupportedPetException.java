/*
 * Checked exception carrying a pet id in its message, for example "Pet id: 12".
 */
package com.quaravio.decode;

public class UnsupportedPetException extends Exception {
	private static final long serialVersionUID = 8475171101232602366L;

	public UnsupportedPetException(int unit) {
		super("Pet id: " + unit);
	}
}

/*
 * Checked exception whose message puts the weapon id after a tab; Period passes it on from actor
 * building.
 */
package com.quaravio.decode;

public class UnsupportedWeaponException extends Exception {
	private static final long serialVersionUID = -6837213054681450091L;

	public UnsupportedWeaponException(int weaponId) {
		super("WeaponId:\t" + weaponId);
	}
}

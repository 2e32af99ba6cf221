/*
 * Checked exception whose message carries the weapon id that was not found.
 */
package com.quaravio.battle;

public final class WeaponNotFoundException extends Exception {
  public WeaponNotFoundException(int weaponId) {
    super("WeaponId:\t" + weaponId);
  }
}

/*
 * Checked exception whose message carries the pet id that was not found.
 */
package com.quaravio.battle;

public final class PetNotFoundException extends Exception {
  public PetNotFoundException(int id) {
    super("Pet id: " + id);
  }
}

/*
 * An effect with no draw override that carries only a sound; lastingTime fills the slot others use
 * for zOrder.
 */
package com.quaravio.decode;

class ASound extends PlayerEffect {
	public ASound(final int lastingTime, final int sound) {
		super(0, 0, lastingTime, 0, 0, sound);
	}
}

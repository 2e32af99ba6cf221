/*
 * Pairs an honor with whether the player owns it; both values are fixed at construction.
 */
package com.quaravio.data;

public class MHonor {
	private Honor _honor;
	private boolean _have;

	public MHonor(Honor honor, boolean have) {
		_have = have;
		_honor = honor;
	}

	public boolean getHave() {
		return _have;
	}

	public Honor getHonor() {
		return _honor;
	}
}

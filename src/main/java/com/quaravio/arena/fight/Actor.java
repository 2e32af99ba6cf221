/*
 * Holds one fighter's id, its index and whether it is on the attacking side, all fixed at
 * construction.
 */
package com.quaravio.arena.fight;

public class Actor {

	private String aId;
	private int index;
	private boolean isAttacker;

	public Actor(String aId, int index, boolean isAttacker) {
		this.aId = aId;
		this.index = index;
		this.isAttacker = isAttacker;
	}

	public String getAId() {
		return this.aId;
	}

	public int getIndex() {
		return this.index;
	}

	public boolean isAttacker() {
		return this.isAttacker;
	}

}

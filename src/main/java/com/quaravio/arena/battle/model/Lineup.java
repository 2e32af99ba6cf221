/*
 * A Squad that also exposes a leader Effect, an Ability array and a raw unit list.
 */
package com.quaravio.arena.battle.model;

import java.util.ArrayList;

public abstract interface Lineup extends Squad {

	public abstract Effect getLeader();

	public abstract Ability[] getSkills();

	public abstract ArrayList getUnits();

}

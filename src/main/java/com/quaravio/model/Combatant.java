package com.quaravio.model;

/**
 * A message wall party: the player's key, skin tier and name.
 */
public final class Combatant {
	/**
	 * All fields are final, so a Combatant never changes after construction.
	 */
	private final String id;
	private final int skinTier;
	private final String name;

	public Combatant(String id, int skinTier, String name) {
		this.id = id;
		this.skinTier = skinTier;
		this.name = name;
	}

	public final String getId() {
		return id;
	}

	public final int getSkinTier() {
		return skinTier;
	}

	public final String getName() {
		return name;
	}
}

package com.quaravio.model;

public final class Match {
	private PlayerCard first;
	private PlayerCard second;

	private long time;
	private boolean active;

	public Match(PlayerCard first, PlayerCard second, long time) {
		this.first = first;
		this.second = second;
		this.time = time;
	}

	/**
	 * @return the first
	 */
	public final PlayerCard getFirst() {
		return first;
	}

	/**
	 * Marks this match active if {@code other} involves this match's first
	 * player.
	 * 
	 * @param other
	 *            the match to compare against
	 */
	public final void updateActive(Match other) {
		this.active = other.first.equals(first) || other.second.equals(first);
	}

	/**
	 * @param active
	 *            the active to set
	 */
	public final void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * @return the second
	 */
	public final PlayerCard getSecond() {
		return second;
	}

	/**
	 * @return the time
	 */
	public final long getTime() {
		return time;
	}

	/**
	 * @return the active
	 */
	public final boolean isActive() {
		return active;
	}
}

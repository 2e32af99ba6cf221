/*
 * Holds one contest pairing, an attacker and a defender, together with the id of its replay; there
 * are no setters, so nothing changes after construction.
 */
package com.quaravio.model;

public class Round {
	private ContestPlayer _attacker;
	private ContestPlayer _defender;
	private long _replayId;
	
	public Round(ContestPlayer attacker, ContestPlayer defender, long rid) {
		_attacker = attacker;
		_defender = defender;
		_replayId = rid;
	}
	
	public ContestPlayer get_attacker() {
		return _attacker;
	}
	public ContestPlayer get_defender() {
		return _defender;
	}
	public long get_replayId() {
		return _replayId;
	}
}

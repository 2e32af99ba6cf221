/*
 * Receives the outcome of a battle: an error string, a notice with title, message and
 * pending-intent JSON, or both combatants after the fight.
 */
package com.quaravio.model;

public abstract interface BattleCallback {
	public abstract void onError(String error);

	public abstract void onNotice(String title, String message, String pendingIntentJson);

	public abstract void onBattleResult(Combatant combatant, Combatant enemy);
}

/*
 * Click handler for a message title. It passes its two combatants (the current user, then the
 * sender, in MessageListAdapter) to the listener's onBattleResult.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.Combatant;

final class MessageTitleClickListener implements View.OnClickListener {
	final MessageListAdapter adapter;

	private final Combatant sender;
	private final Combatant receiver;

	MessageTitleClickListener(MessageListAdapter adapter, Combatant m,
			Combatant r) {
		this.adapter = adapter;
		sender = m;
		receiver = r;
	}

	public final void onClick(View v) {
		adapter.listener.onBattleResult(sender, receiver);
	}
}

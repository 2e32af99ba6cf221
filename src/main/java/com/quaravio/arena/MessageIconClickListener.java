/*
 * Click handler for a message avatar; it reports the sender combatant's id through the adapter
 * listener's onError.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.Combatant;

final class MessageIconClickListener implements View.OnClickListener {
	final MessageListAdapter adapter;

	private final Combatant message;

	MessageIconClickListener(MessageListAdapter adapter, Combatant c) {
		this.adapter = adapter;
		message = c;
	}

	public final void onClick(View v) {
		adapter.listener.onError(message.getId());
	}
}

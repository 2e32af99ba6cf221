/*
 * Click handler for a message's delete button. It passes the sender's id, the string it was built
 * with (the message key in MessageListAdapter) and the sender's name to the listener's onNotice.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.Combatant;

final class MessageDeleteListener implements View.OnClickListener {
	final MessageListAdapter adapter;

	private final Combatant message;
	private final String content;

	MessageDeleteListener(MessageListAdapter adapter, Combatant c, String s) {
		this.adapter = adapter;
		message = c;
		content = s;
	}

	public final void onClick(View v) {
		adapter.listener.onNotice(message.getId(), content, message
				.getName());
	}
}

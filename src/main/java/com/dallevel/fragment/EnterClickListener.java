package com.dallevel.fragment;

import android.view.View;

/**
 * Sends the chat input unless it is blank, keeping the request id so the input clears when the
 * send ends.
 */
class EnterClickListener implements View.OnClickListener {
	private final ChatFooterBarFragment fragment;

	EnterClickListener(ChatFooterBarFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		String text = fragment.inputField.getText().toString();
		// Whitespace-only input is not sent, but other text is sent untrimmed; without a listener
		// the click does nothing.
		if (text.trim().length() > 0 && fragment.sendListener != null) {
			fragment.pendingRequestId = fragment.sendListener.onSend(text);
		}
	}
}

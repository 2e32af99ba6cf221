package com.dallevel.fragment;

import java.util.UUID;

/**
 * Sends what the chat footer's user typed; returns the id of the send request.
 */
public interface ChatSendListener {

	/**
	 * The returned id is matched against the RequestEnd event of the send.
	 */
	UUID onSend(String text);

}

/*
 * Chat with the hosting screen's group: it loads and sends by the group's gid and fills the list
 * from each Chat event whose data is a list.
 */
package com.dallevel.fragment;

import com.dallevel.event.EventMessage;
import com.dallevel.event.ProfileSection;
import com.dallevel.net.socket.DallevelGroupMsg;

import java.util.List;
import java.util.UUID;

/**
 * Chat of the screen's group; it loads the conversations it gets itself.
 */
public class GroupChatFragment extends ChatFragment {

	@Override
	protected void loadMessages() {
		// The activity must implement GroupHost, or this cast throws ClassCastException.
		getNetClient().loadGroupChat(((GroupHost) getActivity()).getGroup().getGid());
	}

	@Override
	public UUID onSend(String text) {
		return getNetClient().sendGroupMessage(((GroupHost) getActivity()).getGroup().getGid(), text);
	}

	@Override
	public void handleEvent(EventMessage msg) {
		super.handleEvent(msg);
		// A chat answer is the whole conversation, oldest first, so both loads and sends replace
		// the list.
		if (msg.hasSection(ProfileSection.Chat) && msg.getData() instanceof List) {
			loadItems((List) msg.getData());
		}
	}

	@Override
	protected String getItemText(Object item) {
		DallevelGroupMsg msg = (DallevelGroupMsg) item;
		return msg.getSenderName() + ": " + msg.getMessage();
	}
}

package com.dallevel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dallevel.R;
import com.dallevel.data.BasicDallevelUser;
import com.dallevel.net.socket.DallevelMsg;

import java.util.UUID;

/**
 * Conversation with the user in the "BOData" extra, with a ChatFooterBarFragment to write in.
 * The host hands the loaded conversation to loadItems.
 */
public class ChatFragment extends ListFragmentBase implements ChatSendListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.chat_fragment, container, false);
		bindList((ListView) view.findViewById(R.id.list));
		return view;
	}

	/**
	 * Puts the footer under the list (or finds the one restored with the screen) and loads the
	 * conversation.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ChatFooterBarFragment footer = (ChatFooterBarFragment) getFragmentManager().findFragmentById(R.id.footer);
		// The footer is added only when none was restored with the screen; its listener is set on
		// both paths.
		if (footer == null) {
			footer = new ChatFooterBarFragment();
			getFragmentManager().beginTransaction().add(R.id.footer, footer).commit();
		}
		footer.setSendListener(this);
		loadMessages();
	}

	protected void loadMessages() {
		getNetClient().loadChat(getTarget().getUid());
	}

	/**
	 * Returns the request id so that the footer can clear its input when the send ends.
	 */
	public UUID onSend(String text) {
		return getNetClient().sendMessage(getTarget().getUid(), text);
	}

	private BasicDallevelUser getTarget() {
		// The activity must be started with a BasicDallevelUser under "BOData"; without it getUid
		// throws.
		return getActivity().getIntent().getParcelableExtra("BOData");
	}

	@Override
	protected String getItemText(Object item) {
		// Items must be DallevelMsg; GroupChatFragment overrides this for its own message type.
		DallevelMsg msg = (DallevelMsg) item;
		return msg.getName() + ": " + msg.getMessage();
	}
}

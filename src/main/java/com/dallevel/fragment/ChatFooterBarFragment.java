/*
 * Builds a chat input footer. The text field is capped at 140 characters, a text watcher updates a
 * counter view, and a separate click listener handles the enter button; both helpers receive this
 * fragment. The field keeps its text until a request-end event arrives that has no error and
 * matches the pending request id, and then it is cleared.
 */
package com.dallevel.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dallevel.R;
import com.dallevel.event.EventMessage;
import com.dallevel.event.RequestStage;

import java.util.UUID;

public class ChatFooterBarFragment extends FragmentBase {
	EditText inputField;
	/**
	 * Id of the send request whose successful end should clear the input; handleEvent checks
	 * incoming events against it.
	 */
	UUID pendingRequestId;
	ChatSendListener sendListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		final View view = inflater.inflate(R.layout.chat_footer_fragment, container, false);
		inputField = (EditText) view.findViewById(R.id.input);
		TextView countView = (TextView) view.findViewById(R.id.cnt);
		// LengthFilter stops the text at 140 characters, so typed or pasted text beyond that is
		// cut off before it reaches the watcher.
		inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(140)});
		inputField.addTextChangedListener(new CharCounterWatcher(this, countView));
		view.findViewById(R.id.enter).setOnClickListener(new EnterClickListener(this));
		return view;
	}

	@Override
	public void onEvent(EventMessage msg) {

	}

	public void setSendListener(ChatSendListener sendListener) {
		this.sendListener = sendListener;
	}

	@Override
	public void handleEvent(EventMessage msg) {
		// All three conditions must hold: an error or another request's end leaves the typed text
		// in place.
		if (msg.hasStage(RequestStage.RequestEnd)
				&& msg.getError() == null
				&& msg.getRequestId() == pendingRequestId) {
			inputField.setText("");
		}
	}
}

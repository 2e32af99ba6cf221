/*
 * Shows relation action buttons for a target user. onCreate reads the relation code "rel" and the
 * user "BOData" from the host intent, and onCreateView reveals buttons according to that code. A
 * click either starts a request whose id goes into pendingRequestId, asks for confirmation through
 * listener classes holding this fragment, or acts at once. When the pending request ends without
 * error, a success message is shown and the activity finishes.
 */
package com.dallevel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallevel.R;
import com.dallevel.app.MessageType;
import com.dallevel.event.EventMessage;
import com.dallevel.event.RequestStage;
import com.dallevel.data.BasicDallevelUser;

import java.util.UUID;

public class SocialControlButtonFragment extends FragmentBase {
	/**
	 * Holds the id returned by addFriend or cancelRequest; handleEvent finishes the screen only
	 * for a request-end event that matches it.
	 */
	UUID pendingRequestId;
	/**
	 * The relation code, -1 when the extra is absent; both setupButtons and the delete click
	 * branch on it.
	 */
	private int relation;
	BasicDallevelUser targetUser;

	/**
	 * Only makes containers visible, so any container not named for the current code keeps the
	 * visibility set in the layout.
	 */
	private void setupButtons(View view) {
		View addfriend = view.findViewById(R.id.fl_add_friend);
		View deletefriend = view.findViewById(R.id.fl_delete_friend);
		View deleteStanger = view.findViewById(R.id.fl_delete);
		View blockStanger = view.findViewById(R.id.fl_ban);
		View addMsg = view.findViewById(R.id.fl_add_msg);

		View rAddFriend = view.findViewById(R.id.relation_add_friend);
		View rAddMsg = view.findViewById(R.id.relation_add_msg);

		// relation code from the "rel" intent extra, -1 when absent
		switch (relation) {
			case -1:
				// With no relation code, add-friend appears only when the uid is not among the
				// friend uids, and messaging is always offered. A separate check on the friends
				// collection disables both inner buttons.
				if (!getDataStore().getFriendUids().contains(targetUser.getUid())) {
					addfriend.setVisibility(View.VISIBLE);
				}
				addMsg.setVisibility(View.VISIBLE);
				if (getDataStore().getFriends().contains(targetUser)) {
					rAddFriend.setEnabled(false);
					rAddMsg.setEnabled(false);
				}
				break;
			// Codes 1 and 2 reveal the same three buttons: add friend, delete and ban.
			case 1:
				addfriend.setVisibility(View.VISIBLE);
				deleteStanger.setVisibility(View.VISIBLE);
				blockStanger.setVisibility(View.VISIBLE);
				break;
			case 2:
				addfriend.setVisibility(View.VISIBLE);
				deleteStanger.setVisibility(View.VISIBLE);
				blockStanger.setVisibility(View.VISIBLE);
				break;
			// Code 4 offers deleting the friend and sending a message.
			case 4:
				deletefriend.setVisibility(View.VISIBLE);
				addMsg.setVisibility(View.VISIBLE);
				break;
			// Code 8 offers only delete; in onClick, a delete with code 8 cancels a request.
			case 8:
				deleteStanger.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.social_control_button_fragment, container, false);
		setupButtons(view);
		return view;
	}

	@Override
	public void onEvent(EventMessage msg) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent args = getActivity().getIntent();
		relation = args.getIntExtra("rel", -1);
		targetUser = args.getParcelableExtra("BOData");
	}

	@Override
	public void handleEvent(EventMessage msg) {
		if (msg.hasStage(RequestStage.RequestEnd)
				&& msg.getError() == null
				&& pendingRequestId == msg.getRequestId()) {
			getDialogHost().showMessage(getString(R.string.msg_operation_success), MessageType.Info);
			getActivity().finish();
		}
	}

	/**
	 * Used by the stranger-removal path, which finishes at once instead of waiting for a request
	 * event.
	 */
	private void showMessageAndFinish(String text) {
		getDialogHost().showMessage(text, MessageType.Info);
		getActivity().finish();
	}

	@Override
	public boolean onClick(int id) {
		if (id == R.id.relation_add_friend) {
			pendingRequestId = getSocialHost().addFriend(targetUser);
		} else if (id == R.id.relation_ban) {
			getDialogHost().showConfirm(getString(R.string.msg_confirm_ban_user, targetUser.getName2()),
					new BanConfirmListener(this),
					null, true);
		} else if (id == R.id.relation_delete) {
			// Code 1 asks for confirmation before refusing. Code 8 cancels through the data store
			// and waits for the request-end event. Any other code removes the stranger locally and
			// finishes at once.
			if (relation == 1) {
				getDialogHost().showConfirm(getString(R.string.msg_confirm_refuse_request, targetUser.getName2()),
						new RefuseConfirmListener(this),
						null, true);
			} else if (relation == 8) {
				pendingRequestId = getDataStore().cancelRequest(targetUser.getUid());
			} else {
				getDataStore().removeStranger(targetUser, getActivity());
				showMessageAndFinish(getString(R.string.msg_delete_stranger_success));
			}
		} else if (id == R.id.relation_delete_friend) {
			getDialogHost().showConfirm(getString(R.string.msg_confirm_delete_friend, targetUser.getName2()),
					new DeleteFriendConfirmListener(this),
					null, true);
		} else if (id == R.id.relation_add_msg) {
			// The host supplies the chat activity class; the target user goes along as "BOData",
			// and this screen is closed.
			Intent intent = new Intent(getActivity(), getSocialHost().getChatActivity());
			intent.putExtra("BOData", targetUser);
			startActivity(intent);
			getActivity().finish();
		} else {
			return super.onClick(id);
		}
		return true;
	}

	/**
	 * The host activity must implement SocialHost, or the cast throws ClassCastException.
	 */
	public SocialHost getSocialHost() {
		return (SocialHost) getActivity();
	}
}

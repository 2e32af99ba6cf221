/*
 * Shows one user's name, online or offline status, sign text and profile picture with gender.
 * onCreate fetches the user once through the overridable getUser. The view is refreshed when it is
 * created and whenever matchesEvent accepts an event. Subclasses override these two hooks to show
 * another user or to react to other sections.
 */
package com.dallevel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallevel.R;
import com.dallevel.event.EventMessage;
import com.dallevel.event.ProfileSection;
import com.dallevel.data.BasicDallevelUser;
import com.dallevel.data.DallevelUser;
import com.dallevel.net.UserStatus;
import com.dallevel.tools.ui.ProfileView;

public class UserInfoHeaderFragment extends FragmentBase {
	/**
	 * Set once in onCreate; each refresh reads from this same object and does not look the user up
	 * again.
	 */
	private DallevelUser user;
	private TextView nameView;
	private View icView;
	private TextView statusView;
	private TextView sayingView;
	private ProfileView logoView;

	private void bindViews(View view) {
		nameView = (TextView) view.findViewById(R.id.name);
		icView = view.findViewById(R.id.ic);
		statusView = (TextView) view.findViewById(R.id.status);
		sayingView = (TextView) view.findViewById(R.id.saying);
		logoView = (ProfileView) view.findViewById(R.id.logo);
	}

	private void refreshUserInfo() {
		nameView.setText(user.getName2());
		// Only UserStatus.Normal counts as online; any other status shows offline and disables the
		// indicator.
		if (user.getStatus() == UserStatus.Normal) {
			icView.setEnabled(true);
			statusView.setText(R.string.txt_online);
		} else {
			icView.setEnabled(false);
			statusView.setText(R.string.txt_offline);
		}
		sayingView.setText(user.getSign());
		logoView.setUrl(user.getPic(), true);
		logoView.setGender(user.getGender());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.user_info_header_fragment, container, false);
		bindViews(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		refreshUserInfo();
	}

	@Override
	public void onEvent(EventMessage msg) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		user = getUser();
	}

	@Override
	public void handleEvent(EventMessage msg) {
		// The base class handles the event first; the refresh runs after it, and only for matching
		// events.
		super.handleEvent(msg);
		if (matchesEvent(msg)) {
			refreshUserInfo();
		}
	}

	/**
	 * Default refresh trigger: events carrying the Relation section.
	 */
	protected boolean matchesEvent(EventMessage msg) {
		return msg.hasSection(ProfileSection.Relation);
	}

	protected DallevelUser getUser() {
		Intent args = getActivity().getIntent();
		BasicDallevelUser boData = args.getParcelableExtra("BOData");
		// Needs the "BOData" extra; the result is null when its uid is not in the user map.
		return getDataStore().getUserMap().get(boData.getUid());
	}
}

/*
 * Reuses the user info header for the signed-in account. It swaps the background and refreshes on
 * Account events instead of Relation ones. It returns the data store's account as the user shown.
 */
package com.dallevel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallevel.R;
import com.dallevel.event.ProfileSection;
import com.dallevel.event.EventMessage;
import com.dallevel.data.DallevelUser;

public class DallevelAccountHeaderFragment extends UserInfoHeaderFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		view.setBackgroundResource(R.drawable.bg_dallevel_user_center_detailed);
		return view;
	}

	@Override
	protected boolean matchesEvent(EventMessage msg) {
		// Replaces the parent's Relation check, so only events carrying the Account section
		// trigger a refresh.
		return msg.hasSection(ProfileSection.Account);
	}

	@Override
	protected DallevelUser getUser() {
		// The parent calls this once from onCreate, so the header shows this account object for
		// the fragment's lifetime.
		return getDataStore().getAccount();
	}
}

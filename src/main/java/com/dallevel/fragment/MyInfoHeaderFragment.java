/*
 * Shows the signed-in account's name, sign text and profile picture with gender. It reads them
 * from the data store when the view is created and again on every Account-section event. A click
 * on the header background opens the account activity; other ids go to the base class.
 */
package com.dallevel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallevel.R;
import com.dallevel.app.activity.DallevelAccountActivity;
import com.dallevel.event.EventMessage;
import com.dallevel.event.ProfileSection;
import com.dallevel.data.Account;
import com.dallevel.tools.ui.ProfileView;

public class MyInfoHeaderFragment extends FragmentBase {
	private TextView nameView;
	private TextView sayingView;
	private ProfileView profileView;

	private void bindViews(View view) {
		nameView = (TextView) view.findViewById(R.id.name);
		sayingView = (TextView) view.findViewById(R.id.saying);
		profileView = (ProfileView) view.findViewById(R.id.dallevel_pic);
	}

	private void refreshProfile() {
		Account account = getDataStore().getAccount();
		// Refreshes from the data store each time, so Account events show the latest values; with
		// nobody signed in there is nothing to show, and the hosting screen decides what to do.
		if (account == null)
			return;
		nameView.setText(account.getName2());
		String sign = account.getSign();
		sayingView.setText(sign);
		profileView.setUrl(account.getPic(), true);
		profileView.setGender(account.getGender());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.my_info_header_fragment, container, false);
		bindViews(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		refreshProfile();
	}

	@Override
	public void onEvent(EventMessage msg) {

	}

	@Override
	public void handleEvent(EventMessage msg) {
		// The header shows only account fields, so events without the Account section are ignored.
		if (msg.hasSection(ProfileSection.Account)) {
			refreshProfile();
		}
	}

	@Override
	public boolean onClick(int id) {
		// Opens the account screen over this one without finishing the current activity.
		if (id == R.id.header_bg) {
			Intent intent = new Intent(getActivity(), DallevelAccountActivity.class);
			startActivity(intent);
		} else {
			// Unmatched ids go to FragmentBase, and its result is returned as this method's
			// result.
			return super.onClick(id);
		}
		return true;
	}
}

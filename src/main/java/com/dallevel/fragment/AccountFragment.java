/*
 * Account page: inflates its layout, adds the account header once, asks the server to reload the
 * account whenever the activity is created, and opens the profile editor on the set_profile click.
 */
package com.dallevel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallevel.R;
import com.dallevel.app.activity.SetProfileActivity;
import com.dallevel.event.EventMessage;

/**
 * Account centre: the account's header and the way to edit the profile. The account is reloaded
 * on opening.
 */
public class AccountFragment extends PageFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.account_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The fragment manager restores the header after a re-creation, so adding it again without
		// this check would stack a second header.
		if (getFragmentManager().findFragmentById(R.id.header) == null) {
			getFragmentManager().beginTransaction().add(R.id.header, new DallevelAccountHeaderFragment()).commit();
		}
		// The reload's id is not kept, and this page's onEvent ignores every event.
		getNetClient().refresh();
	}

	@Override
	public void onEvent(EventMessage msg) {

	}

	@Override
	public boolean onClick(int id) {
		if (id == R.id.set_profile) {
			startActivity(new Intent(getActivity(), SetProfileActivity.class));
			return true;
		}
		// FragmentBase returns false, so the screen passes the click on.
		return super.onClick(id);
	}
}

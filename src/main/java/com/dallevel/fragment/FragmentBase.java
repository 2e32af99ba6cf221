package com.dallevel.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.dallevel.app.AppCache;
import com.dallevel.app.DataStore;
import com.dallevel.app.Messenger;
import com.dallevel.app.activity.BaseActivity;
import com.dallevel.event.EventMessage;
import com.dallevel.net.NetClient;

/**
 * Fragment of an SDK screen: it gets the screen's events (handleEvent) and clicks (onClick) while
 * attached to a BaseActivity.
 */
public abstract class FragmentBase extends Fragment {

	public abstract void onEvent(EventMessage msg);

	/**
	 * Entry for the screen's events; subclasses that react call super first.
	 */
	public void handleEvent(EventMessage msg) {
		onEvent(msg);
	}

	/**
	 * Handles a click on a view of this fragment; false lets the screen pass it on.
	 */
	public boolean onClick(int id) {
		return false;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Only a BaseActivity forwards events and clicks, so in any other host this fragment gets
		// none.
		if (activity instanceof BaseActivity) {
			((BaseActivity) activity).attachFragment(this);
		}
	}

	@Override
	public void onDetach() {
		// Detaches from the activity before super.onDetach, while getActivity still returns it.
		if (getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).detachFragment(this);
		}
		super.onDetach();
	}

	public DataStore getDataStore() {
		// The Application must be an AppCache and the fragment must be attached, since getActivity
		// is null otherwise.
		return ((AppCache) getActivity().getApplication()).getAccountManager();
	}

	protected NetClient getNetClient() {
		return ((AppCache) getActivity().getApplication()).getNetClient();
	}

	public Messenger getDialogHost() {
		return ((BaseActivity) getActivity()).getMessenger();
	}
}

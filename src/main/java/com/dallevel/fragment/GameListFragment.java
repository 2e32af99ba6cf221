/*
 * Shows a row of app icons for one user. onCreate reads the "BOData" parcelable from the host
 * activity's intent and looks up the fuller user record by uid in the data store's user map.
 * onCreateView binds the list container, and onViewCreated fills it with one square icon per app
 * id. Icon URLs come from the application object, cast to AppCache.
 */
package com.dallevel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dallevel.R;
import com.dallevel.app.AppCache;
import com.dallevel.data.BasicDallevelUser;
import com.dallevel.data.DallevelUser;
import com.dallevel.tools.ui.AppIconView;

public class GameListFragment extends ListFragmentBase {
	private DallevelUser user;
	private ViewGroup listContainer;

	private void loadAppIcons() {
		// Clears earlier icons first, so calling this again rebuilds the row instead of adding
		// duplicates.
		listContainer.removeAllViews();
		for (String appId : user.getAppIds()) {
			String appIconUrl = ((AppCache) getActivity().getApplication()).getAppIconUrl(appId);
			// Apps with no cached icon URL are skipped, so the row can hold fewer icons than the
			// user has app ids.
			if (appIconUrl != null) {
				AppIconView appIcon = new AppIconView(getActivity());
				appIcon.setUrl(appIconUrl, false);

				// Width and height use the same dimension, giving square icons, with small margins
				// on the left and right.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						getActivity().getResources().getDimensionPixelSize(R.dimen.gj_width_appicon_ad),
						getActivity().getResources().getDimensionPixelSize(R.dimen.gj_width_appicon_ad));
				layoutParams.leftMargin = getActivity().getResources().getDimensionPixelSize(R.dimen.gj_margin_small);
				layoutParams.rightMargin = getActivity().getResources().getDimensionPixelSize(R.dimen.gj_margin_small);

				listContainer.addView(appIcon);
				// addView without params gives the child the container's defaults; this call then
				// replaces them with the sized params.
				appIcon.setLayoutParams(layoutParams);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.gamelist_fragment, container, false);
		listContainer = (ViewGroup) view.findViewById(R.id.list);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Relies on user already being set in onCreate; a null user here would fail on
		// getAppIds.
		loadAppIcons();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BasicDallevelUser boData = getActivity().getIntent().getParcelableExtra("BOData");
		// The "BOData" extra must be present, or getUid is called on null; the lookup turns its
		// uid into the store's full user record.
		user = getDataStore().getUserMap().get(boData.getUid());
	}
}

/*
 * Drives a three-tab social screen: the player's friend list, a player search, and a paged list of
 * players filtered by country. Data comes from gameManager, either from its cache or by requests
 * whose results arrive later as change events in onAdded. Change 9 refreshes the friend groups or
 * reports a social action, change 28 fills the search results, and change 53 fills the location
 * list. Paging of the location list goes through loadNext, driven by the RankListPager bound in
 * onCreate. selectedGroup, loadingMore and the location adapter are shared by the dialog, onAdded
 * and loadNext, so a country change must reset all three before requesting.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quaravio.model.DialogLayouts;
import com.quaravio.model.PlayerCard;
import com.quaravio.model.RankList;
import com.quaravio.model.RankedOpponent;
import com.quaravio.model.Unit;
import com.quaravio.request.ChangeEvent;
import com.quaravio.request.SocialKeyRequest;
import com.quaravio.ui.SeparatedButton;
import com.quaravio.util.Country;
import com.quaravio.util.CountryList;

import java.util.ArrayList;
import java.util.HashMap;

public class FriendsActivity extends NavActivity implements AdapterView.OnItemClickListener, RankTabListener {
	
	View tabFriends, tabAddFriend, tabLocationFriend;
	
	ImageView emptyIcon;
	EditText searchEdit;
	private ListView searchResultList;
	private TextView locationText;
	ListView friendListView;
	private ListView locationListView;
	
	private FriendsAdapter friendListAdapter;
	private FriendsAdapter searchAdapter;
	LocationFriendAdapter locationFriendAdapter;
	
	View searchResultView;
	private View noFriendView;
	
	int applyCount;
	int requestCount;
	
	/**
	 * Adapter behind the country picker dialog; selectedLocation is an index into it, or -1 before
	 * the dialog is first opened.
	 */
	LocationAdapter2 locationOptions;
	int selectedLocation = -1;
	
	RankList friendGroup;
	Country selectedGroup;
	/**
	 * Set while a paging request is outstanding so that further scrolls don't send duplicates;
	 * only onAdded (change 53) and a new country choice clear it.
	 */
	private boolean loadingMore;
	
	private RankListPager scrollLoader;
	
	// actions 2, 6 and 11 ask for confirmation first
	void confirmSocialAction(Unit friend, int type) {
		// Stays 0 for action types other than 2, 6 and 11, which is the signal to skip the dialog.
		int msg;
		switch (type) {
		case 2:
			msg = R.string.txt_msg_confirm_delete_friend;
			break;
		case 6:
			msg = R.string.txt_msg_confirm_refuse_apply;
			break;
		case 11:
			msg = R.string.txt_msg_confirm_cancel_request;
			break;
		default:
			msg = 0;
			break;
		}
		if (msg > 0) {
			showMessageDialog(getString(msg, friend.getName2()), true, new FriendSubmitClickListener(this, friend, type));
		}
		else {
			// Types without a confirmation go to the server at once, behind a blocking loader; the
			// friend's key is cast to String, so getKey must hold one.
			showBlockingLoading(getString(R.string.txt_msg_submitting));
			gameManager.sendSocialKey((String) friend.getKey(), friend.getName2(), type);
		}
	}
	
	// jumps to a known friend, otherwise searches for the name
	void searchFriend(String name, SeparatedButton button) {
		searchResultView.setVisibility(View.INVISIBLE);
		// A match with strength 8 is treated as unknown and falls through to a server search.
		RankedOpponent known = gameManager.getPlayer().findFriend(name);
		if (known != null && known.strength != 8) {
			tabFriends.performClick();
			// Scans the friend list by display name and scrolls to the first exact, case-sensitive
			// match; nothing is selected when no row matches.
			for (int i = 0; i < friendListView.getCount(); i++) {
				Unit item = (Unit) friendListView.getItemAtPosition(i);
				if (item != null && item.getName2().equals(name)) {
					friendListView.setSelection(i);
					break;
				}
			}
			searchEdit.getText().clear();
			return;
		}
		// The countdown starts only when searchPlayer reports that it sent a request.
		if (searchPlayer(name, false)) {
			button.startCountdown(5, new ButtonEnableWatcher2(this, button));
		}
	}
	
	/**
	 * Fills the friend tab from the cached map, or asks the server when there is no usable cache.
	 * updateList only controls the loader; the answer comes back as change 9 with no source, which
	 * calls this again with false.
	 */
	private void refreshFriends(boolean updateList) {
		HashMap<String, RankedOpponent> list = gameManager.getPlayer().getFriends();
		// An empty map is a valid cache and is drawn below; only a null map or the set flag
		// triggers a request.
		if (gameManager.isXFlagSet() || list == null) {
			if (updateList)
				showBlockingLoading(getString(R.string.txt_msg_loading));
			gameManager.sendSocialRequest();
			return;
		}
		
		if (list.isEmpty()) {
			friendListView.setVisibility(View.GONE);
			noFriendView.setVisibility(View.VISIBLE);
		}
		else {
			friendListView.setVisibility(View.VISIBLE);
			noFriendView.setVisibility(View.GONE);
		}
		
		// group by status
		ArrayList<RankedOpponent> friends = new ArrayList<RankedOpponent>();
		ArrayList<RankedOpponent> stranger = new ArrayList<RankedOpponent>();
		ArrayList<RankedOpponent> toMe = new ArrayList<RankedOpponent>();
		ArrayList<RankedOpponent> blocked = new ArrayList<RankedOpponent>();
		// Both counters are rebuilt from scratch on every call, so repeated refreshes never add
		// up.
		applyCount = 0;
		requestCount = 0;
		// strength 1 goes to stranger, 2 to toMe and requestCount, 3 to friends and applyCount, 4
		// or 12 to blocked; any other value is left out of every group. For example 1, 2, 2 and 7
		// give requestCount 2, applyCount 0, and drop the 7.
		for (RankedOpponent friend : list.values()) {
			if (friend.strength == 1) {
				stranger.add(friend);
			}
			else if (friend.strength == 2) {
				requestCount++;
				toMe.add(friend);
			}
			else if (friend.strength == 3) {
				applyCount++;
				friends.add(friend);
			}
			else if (friend.strength == 4 || friend.strength == 12) {
				blocked.add(friend);
			}
		}
		// The adapter receives the groups in the order friends, toMe, stranger, blocked.
		friendListAdapter.setGroupedLists(friends, toMe, stranger, blocked);
	}
	
	/**
	 * Opens the country picker with the current country checked; the list is reloaded only when
	 * the confirm view is pressed.
	 */
	protected final void showNextDialog() {
		// The dialog is shown before its content is set.
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setCancelable(true);
		dialog.show();
		View v = View.inflate(this, R.layout.location_dialog, null);
		View determineLayout = v.findViewById(R.id.set_location);
		dialog.setContentView(v, DialogLayouts.shopDialogParams());
		// Requires selectedGroup to be non-null; onCreate sets it before any click can reach here.
		selectedLocation = locationOptions.indexOfCode(selectedGroup.getCode());
		ListView locationList = (ListView) v.findViewById(R.id.location_list);
		locationList.setDividerHeight(2);
		locationList.setCacheColorHint(0);
		locationList.setAdapter(locationOptions);
		// A tap records the index and moves the check mark; nothing is loaded until the confirm
		// view is pressed.
		locationList.setOnItemClickListener(new FriendSelectListener(this));
		
		View close = v.findViewById(R.id.close);
		
		determineLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Takes the last tapped index; if nothing was tapped, this is the index of the
				// country that was current when the dialog opened.
				selectedGroup = locationOptions.getLocation(selectedLocation);
				loadingMore = false; // clear old data
				// The old rows and paging state are dropped before the request, so onAdded starts
				// the location list afresh.
				locationListView.setTag(null);
				showBlockingLoading(getString(R.string.txt_msg_loading));
				locationFriendAdapter.clear();
				gameManager.sendLocationDefault(selectedGroup.getCode());
			}
		});
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		});
	}

	@Override
	public final void onAdded(ChangeEvent change) {
		super.onAdded(change);
		// Shows the page of the chosen country, or the "ALL" list when none is chosen, and reopens
		// paging.
		if (change.containsAny(53)) {
			if (selectedGroup != null)
				locationText.setText(selectedGroup.getName());
			friendGroup = gameManager.getGiftByKey((selectedGroup == null) ? "ALL" : selectedGroup.getCode());  
			if (friendGroup != null) {
				locationFriendAdapter.setFriends(friendGroup.getEntries());
			}
			loadingMore = false;
		}
		// Clears the search box and replaces the search results with the manager's list.
		if (change.containsAny(28)) {
			searchEdit.getText().clear();
			ArrayList<Unit> search = gameManager.getFriendsList();
			searchResultView.setVisibility(View.VISIBLE);
			searchAdapter.setPlainList(search);
		}
		if (change.containsAny(9)) {
			// A change with no source is a plain list refresh; with a source it is the answer to a
			// sendSocialKey request.
			if (change.getSource() == null) {
				refreshFriends(false);
			}
			else {
				SocialKeyRequest request = (SocialKeyRequest) change.getSource();
				int msg;
				switch (request.getSocialType()) {
				case 1:
					msg = R.string.txt_msg_friend_success;
					break;
				case 5:
					msg = R.string.txt_msg_request_success;
					// hide the potential card
					searchResultView.setVisibility(View.INVISIBLE);
					break;
				default:
					msg = 0;
					break;
				}
				// Only types 1 and 5 have a message, and it is shown only while this screen is on
				// top.
				if (msg > 0 && (gameManager.isTop(this))) {
					showErrorMessage(getString(msg, request.getName()), false); 
				}
			}
		}
	}

	/**
	 * Called by the pager when the location list is scrolled. It asks for the next page only when
	 * the last row is visible, no request is pending and the list is not ended.
	 */
	@Override
	public final void loadNext() {
		// With no cached list yet, the first page is loaded instead of a next page.
		RankList newFriends = gameManager.getGiftByKey((selectedGroup == null) ? "ALL" : selectedGroup.getCode());  
		if (newFriends == null) {
			showBlockingLoading(getString(R.string.txt_msg_loading));
			gameManager.sendLocationDefault(selectedGroup.getCode());
			return;
		}
		else if ((loadingMore) || (locationListView.getLastVisiblePosition() != locationListView.getCount() - 1) || newFriends.isEnded()) {
			return; // ignore
		}
		
		loadingMore = true;
		showBlockingLoading(getString(R.string.txt_msg_loading));
		
		// The offset is the number of rows already held; with 20 entries loaded, the request asks
		// from 20 onward.
		if (selectedGroup == null)
			gameManager.sendLocation("ALL", newFriends.getEntries().size());
		else
			gameManager.sendLocation(selectedGroup.getCode(), newFriends.getEntries().size());	
	}

	@Override
	public final void loadPrevious() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initNav runs before the layout is set.
		super.initNav(savedInstanceState);
		setContentView(R.layout.friend_activity);
		locationOptions = new LocationAdapter2(this);
		// The player's location is mapped to a country; when it has none or no match, the first
		// picker entry is used.
		selectedGroup = (gameManager.getPlayer().getLocation() == null) ? null :
			CountryList.findTopCountry(gameManager.getPlayer().getLocation());
		if (selectedGroup == null) {
			selectedGroup = locationOptions.getLocation(0);
		}
		
		tabFriends = findViewById(R.id.tab_friends); 
		tabAddFriend = findViewById(R.id.tab_add_friend); 
		tabLocationFriend = findViewById(R.id.tab_location_friend); 
		final View listView = findViewById(R.id.friend_list);
		final View addView = findViewById(R.id.add_friend);
		final View locationView = findViewById(R.id.location_friend);
		View.OnClickListener tabClick = new FriendsTabClickListener(this, listView, addView, locationView);
		tabAddFriend.setOnClickListener(tabClick);
		tabFriends.setOnClickListener(tabClick);
		tabLocationFriend.setOnClickListener(tabClick);
		// Starts on the friend-list tab.
		tabFriends.performClick();
		
		final SeparatedButton searchButton = (SeparatedButton) findViewById(R.id.search);
		searchEdit = (EditText) findViewById(R.id.et_q);
		searchEdit.addTextChangedListener(new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						String ac = searchEdit.getText().toString();
						// Search is enabled only for more than two characters after trimming; "ab
						// " trims to 2 and stays disabled, "abc" enables it.
						boolean valid = ((ac != null) 
								&& (ac.trim().length() > 2));
						searchButton.setEnabled(valid);
					}
				});
		searchButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Re-checks the enabled state, since a click can arrive while the button
						// is disabled or counting down.
						if (!searchButton.isEnabled())
							return;
						String name = searchEdit.getText().toString().trim();
						searchFriend(name, searchButton);
					}
				});
		searchResultView = findViewById(R.id.ll_result); 
		searchResultList = (ListView) findViewById(R.id.lv_result);
		searchAdapter = new FriendsAdapter(this);
		searchResultList.setAdapter(searchAdapter);
		searchResultList.setOnItemClickListener(this);
		locationText = (TextView) findViewById(R.id.location);
		noFriendView = findViewById(R.id.no_friend);
		friendListView = (ListView) findViewById(R.id.lv_friend_list);
		locationListView = (ListView) findViewById(R.id.lv_location_list);
		locationText.setText((selectedGroup == null) ?
				getString(R.string.txt_set_location) :
				selectedGroup.getName());
		locationText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				showNextDialog();
				
			}
		});
		findViewById(R.id.location_flag).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				showNextDialog();
			}
		});
		// The adapters must exist before refreshFriends runs at the end of onCreate, because it
		// writes to friendListAdapter and toggles noFriendView.
		friendListAdapter = new FriendsAdapter(this);
		locationFriendAdapter = new LocationFriendAdapter(this);
		friendListView.setAdapter(friendListAdapter);
		friendListView.setOnItemClickListener(this);
		locationListView.setAdapter(locationFriendAdapter);
		scrollLoader = new RankListPager();
		scrollLoader.bind(this, locationListView);
		locationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView parent, View v, int position, long id) {
				viewAvatar(((PlayerCard) parent.getItemAtPosition(position)).getKey2());
			}
			
		});
		
		refreshFriends(true);
	}
	

	/**
	 * Shared by the friend list and the search results; both adapters hold Unit rows whose key is
	 * a String.
	 */
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// view detail
		Unit item = (Unit) parent.getItemAtPosition(position);
		viewAvatar((String) item.getKey());
	}
}

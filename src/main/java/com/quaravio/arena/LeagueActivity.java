/*
 * Shows the personal league screen as four tabs, all switched by onBalanceChanged: 0 the league
 * grid, 1 the paged rank list, 2 the rival pick for enrolling and 3 the player's own matches. Each
 * tab draws from a list cached in a field, or, while that list is still null, shows a blocking
 * loader and sends a request through gameManager. Replies arrive in onAdded, which copies the
 * fresh lists from gameManager into the fields and redraws the current tab. The rank list pages
 * through loadNext and loadPrevious, and savedPosition with loadMode restores scrolling after the
 * reply.
 */
package com.quaravio.arena;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.quaravio.model.ItemCallback;
import com.quaravio.model.PlayerProfile;
import com.quaravio.model.RankedPlayer;
import com.quaravio.model.ResultListener;
import com.quaravio.request.ChangeEvent;
import com.quaravio.ui.AvatarView;
import com.quaravio.ui.RivalList;
import com.quaravio.ui.SeparatedButton;

import java.util.ArrayList;
import java.util.HashMap;

public class LeagueActivity extends NavActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, ViewSwitcher.ViewFactory, ResultListener,
		ItemCallback, RankTabListener {

	private Button leagueButton;
	private Button rankButton;
	private Button enrollButton;
	private RelativeLayout rankPanel;
	private ListView rankListView;
	private GridView leagueGrid;
	/**
	 * True from an accepted page request until tab 1 is redrawn, so a second request cannot start
	 * meanwhile.
	 */
	private boolean loadingMore;
	private RelativeLayout enrollPanel;
	private RelativeLayout myMatchPanel;
	private ListView myMatchListView;
	/**
	 * 1 after paging down, 2 after paging up; chooses how savedPosition is applied when the rank
	 * list is redrawn.
	 */
	private int loadMode;
	private LeagueListAdapter leagueAdapter;
	private ArrayList rankEntries;
	private ArrayList enrollList;
	private ArrayList myMatches;
	/**
	 * For paging down, the first visible row before the request; for paging up, the row count
	 * before it.
	 */
	private int savedPosition;
	private RankListPager rankHelper;
	
	private int currentTab;
	/**
	 * Set only in onAdded once recent items exist, so the first visit to tab 0 always sends a
	 * request.
	 */
	private boolean leagueReady;
	ImageView flagImage;
	ViewSwitcher avatarSwitcher;
	View viewAvatarButton;

	RivalList rivalList;
	SeparatedButton pkButton;
	TextView nameView;
	TextView strengthView;
	TextView agilityView;
	TextView speedView;
	TextView hpView;
	private View enrollRival;

	/**
	 * Prefixes the text with one placeholder character and covers it with the android drawable
	 * when platform is 2, or with the apple drawable for any other value.
	 */
	static SpannableString createPlatformLabel(LeagueActivity activity, String text, int platform) {
		// The leading placeholder character is replaced by the platform icon.
		SpannableString label = new SpannableString("1" + text);
		int iconId = platform == 2 ? R.drawable.android : R.drawable.apple;
		label.setSpan(new ImageSpan(activity, iconId), 0, 1, 33);
		return label;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Opens the avatar of the tapped rank row, keyed by its getKey2 value.
		viewAvatar(((RankedPlayer)((Adapter)parent.getAdapter()).getItem(position)).getKey2());
	}

	private void onBalanceChanged(int tab) {
		// The label records the enroll state; onClick reads it back to choose tab 2 or tab 3.
		if (gameManager.getEnrollCount() == 0) this.enrollButton.setText(getString(R.string.txt_league_Enroll));
		else this.enrollButton.setText(getString(R.string.txt_league_match));
		// Every button is enabled and every panel hidden first, so the case below only has to
		// disable the active tab's button and show its panel.
		currentTab = tab;
		leagueButton.setEnabled(true);
		rankButton.setEnabled(true);
		enrollButton.setEnabled(true);
		leagueGrid.setVisibility(View.INVISIBLE);
		rankPanel.setVisibility(View.INVISIBLE);
		enrollPanel.setVisibility(View.INVISIBLE);
		myMatchPanel.setVisibility(View.INVISIBLE);
		switch (tab) {
		case 0:
			leagueButton.setEnabled(false);
			leagueGrid.setVisibility(View.VISIBLE);
			// Requests again when there are no recent items, when the flag is set, or before any
			// reply has marked the league ready; otherwise a new adapter is built over the cached
			// items.
			if (gameManager.getRecentItems() == null || gameManager.isWFlagSet() || !leagueReady) {
				showBlockingLoading(getString(R.string.txt_msg_loading));
				gameManager.sendSubLeagueListRequest();
			} else {
				leagueAdapter = new LeagueListAdapter(this, gameManager.getRecentItems());
				leagueAdapter.setListener(this);
				leagueGrid.setAdapter(leagueAdapter);
				leagueAdapter.notifyDataSetChanged();
			}
			break;
		case 1:
			rankButton.setEnabled(false);
			rankPanel.setVisibility(View.VISIBLE);
			if (rankEntries == null) {
				showBlockingLoading(getString(R.string.txt_msg_loading));
				gameManager.sendLeagueRankRequest();
			} else {
				// Redrawing the rank list ends any paging in progress, so the next scroll to an
				// end can request again.
				loadingMore = false;
				LeagueRankAdapter2 rankAdapter = new LeagueRankAdapter2(this, rankEntries, gameManager.getCurrentGame().getTitle());
				rankListView.setAdapter(rankAdapter);
				if (rankEntries.size() != 0) {
					// Restoring is skipped when the list starts at rank 1 and the saved row is 0,
					// leaving the list at the top.
					if (!(((RankedPlayer)rankEntries.get(0)).getRank() == 1 && savedPosition == 0)) {
						if (loadMode == 1) {
							// After paging down, savedPosition was the first visible row, so the
							// row just below it is selected.
							rankListView.setSelection(savedPosition + 1);
						} else if (loadMode == 2) {
							// After paging up, savedPosition was the old row count: with 20 old
							// rows and 30 now, row 30 - 20 - 1 = 9 is selected. Math.max keeps the
							// selection at 0 or above if the list shrank.
							rankListView.setSelection(Math.max(0, rankEntries.size() - savedPosition - 1 ));
						}
					}
				}
			}
			break;
		case 2:
			enrollButton.setEnabled(false);
			enrollPanel.setVisibility(View.VISIBLE);
			if (enrollList == null) {
				showBlockingLoading(getString(R.string.txt_msg_loading));
				gameManager.sendLeagueRivalListRequest();
			} else {
				// Reloads the pending list and gives the rival list every entry unselected; the
				// rival panel is hidden when there are none.
				enrollList = gameManager.getPendingList();
				HashMap rivals_ = new HashMap();
				for (int i = 0; i < enrollList.size(); i++) {
					rivals_.put((PlayerProfile) enrollList.get(i), Boolean.valueOf(false));
				}
				rivalList.setRivals(rivals_);
				if (rivals_.isEmpty()) {
					enrollRival.setVisibility(View.GONE);
				} else {
					enrollRival.setVisibility(View.VISIBLE);
				}
			}
			break;
		case 3:
			enrollButton.setEnabled(false);
			myMatchPanel.setVisibility(View.VISIBLE);
			if (myMatches == null) {
				showBlockingLoading(getString(R.string.txt_msg_loading));
				// Tab 3 sends the same sub-league list request as tab 0 and relies on onAdded to
				// fill myMatches from the reply.
				gameManager.sendSubLeagueListRequest();
			} else {
				BattleListAdapter myMatchesAdapter = new BattleListAdapter(this, gameManager.getPlayer().getTitle(), myMatches, false);
				myMatchesAdapter.setListener(this);
				myMatchListView.setAdapter(myMatchesAdapter);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void onResult(long rid, String defenderId, String enemylevel, String enemyCharm) {
		startFight(rid, defenderId, enemylevel, enemyCharm, 3);
	}

	@Override
	public final void onAdded(ChangeEvent event) {
		super.onAdded(event);
		
		// Only events 30, 32 or 34 touch this screen. While the flag is set the sub-league list is
		// requested again and nothing is redrawn until a later reply.
		if (event.containsAny(30, 32, 34)) {
			if (gameManager.isWFlagSet()) {
				showBlockingLoading(getString(R.string.txt_msg_loading));
				gameManager.sendSubLeagueListRequest();
			} else {
				rankEntries = gameManager.getRankList();
				if (gameManager.getRecentItems() != null) leagueReady = true;
				enrollList = gameManager.getPendingList();
				myMatches = gameManager.getMyMatches();
				int enrollCount = gameManager.getEnrollCount();
				// Moves between the enroll and my-match tabs when the enroll count changed,
				// keeping the shown tab in step with the button label that onBalanceChanged sets.
				if (currentTab == 2) {
					if (enrollCount != 0) {
						currentTab = 3;
					}
				} else if (currentTab == 3) {
					if (enrollCount == 0) {
						currentTab = 2;
					}
				}
				onBalanceChanged(currentTab);
			}
		} 
	}

	@Override
	public final void onFailure(String key) {
		viewAvatar(key);
	}

	@Override
	public final void onItemChosen(String key, int index) {
		Intent intent = new Intent(this, SubLeagueActivity.class);
		intent.putExtra("TYPE", index);
		intent.putExtra("ID", key);
		startActivity(intent);
	}

	@Override
	public final void loadNext() {
		if (loadingMore) return;
		if (currentTab == 1) {
			// Pages down only when the last row is visible and gameManager accepts the request;
			// the first visible row is saved so the redraw can return near it.
			if (rankListView.getLastVisiblePosition() == rankListView.getCount() - 1) {
				if (gameManager.sendLeaderboardUp(true)) {
					loadMode = 1;
					loadingMore = true;
					savedPosition = rankListView.getFirstVisiblePosition();
					showBlockingLoading(getString(R.string.txt_msg_loading));
				}
			}
		}
	}

	@Override
	public final void onRemoved(ChangeEvent event) {
		super.onRemoved(event);
	}

	@Override
	public final void loadPrevious() {
		if (loadingMore) return;
		if (currentTab == 1) {
			// Pages up only at the top of the list and only when the first row ranks below 1,
			// since rank 1 has nothing above it; the old row count is saved to reposition the list
			// after the reply.
			if (rankListView.getFirstVisiblePosition() == 0 && ((RankedPlayer)rankListView.getItemAtPosition(0)).getRank() > 1) {
				if (gameManager.sendLeaderboardUp(false)) {
					loadMode = 2;
					loadingMore = true;
					savedPosition = rankListView.getCount();
					showBlockingLoading(getString(R.string.txt_msg_loading));
				}
			}
		}
	}

	@Override
	public View makeView() {
		// Supplies the views the avatar switcher asks for, each filling its frame.
		AvatarView image = new AvatarView(this);
		image.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		return image;
	}

	public void onButtonClick(View button) {
		switch (button.getId()) {
		case R.id.league_enroll_pk:
			// Needs energy and a selected rival; restarted is set before the fight opens, so
			// further taps do nothing while it stays set.
			if (hasEnergy()) {
				if (rivalList.getSelected() != null) {
					PlayerProfile rival = rivalList.getSelected().catalog;
					if (rival != null && !restarted) {
						restarted = true;
						openFight(gameManager.startBattle(rival, 2));
					}
				}
			} else {
				showErrorMessage(getString(R.string.txt_error_no_energy),
						false);
			}
			break;
		case R.id.league_enroll_view_avatar:
			viewAvatar(rivalList.getSelected().catalog.getTitle());
			break;
		}
	}

	@Override
	public void onClick(View button) {
		switch (button.getId()) {
		case R.id.league_btn_league:
			onBalanceChanged(0);
			break;
		case R.id.league_btn_rank:
			onBalanceChanged(1);
			break;
		case R.id.league_btn_enroll:
			// The label set in onBalanceChanged shows whether the enroll count was zero (tab 2) or
			// not (tab 3).
			if (enrollButton.getText().equals(getString(R.string.txt_league_Enroll))) {
				this.onBalanceChanged(2);
			} else {
				this.onBalanceChanged(3);
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle state) {
		super.initNav(state);
		setContentView(R.layout.league_activity);
		
		rankHelper = new RankListPager();
		
		leagueButton = (Button) findViewById(R.id.league_btn_league);
		rankButton = (Button) findViewById(R.id.league_btn_rank);
		enrollButton = (Button) findViewById(R.id.league_btn_enroll);
		leagueButton.setOnClickListener(this);
		rankButton.setOnClickListener(this);
		enrollButton.setOnClickListener(this);
		
		leagueGrid = (GridView) findViewById(R.id.league_main);
		
		rankPanel = (RelativeLayout) findViewById(R.id.league_rank_main);
		rankListView = (ListView) findViewById(R.id.league_rank_list);
		rankListView.setOnItemClickListener(this);
		// The activity itself is the pager's listener, so loadNext and loadPrevious above are its
		// callbacks.
		rankHelper.bind(this, rankListView);
		rankHelper.addDirections(new int[] {1, 0});
		rankListView.setLongClickable(true);
		
		enrollPanel = (RelativeLayout) findViewById(R.id.league_enroll);
		
		myMatchPanel = (RelativeLayout) findViewById(R.id.league_mymatch);
		myMatchListView = (ListView) findViewById(R.id.league_mymatch_list);
		
		flagImage = (ImageView) findViewById(R.id.flag);
		avatarSwitcher = (ViewSwitcher) findViewById(R.id.league_enroll_pic);
		avatarSwitcher.setFactory(this);
		pkButton = (SeparatedButton) findViewById(R.id.league_enroll_pk);
		nameView = (TextView) findViewById(R.id.name);
		strengthView = (TextView) findViewById(R.id.strength);
		agilityView = (TextView) findViewById(R.id.agility);
		speedView = (TextView) findViewById(R.id.speed);
		hpView = (TextView) findViewById(R.id.hp);
		enrollRival = findViewById(R.id.league_enroll_rival);
		viewAvatarButton = findViewById(R.id.league_enroll_view_avatar);
		rivalList = (RivalList) findViewById(R.id.league_enroll_list);
		rivalList.setOnRivalSelectedListener(new SeasonSelectedListener(this));
		
		// Starts on the league tab, which sends the first request because leagueReady is still
		// false.
		onBalanceChanged(0);
	}
}

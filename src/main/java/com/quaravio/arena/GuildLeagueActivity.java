/*
 * Shows a guild league screen with two tabs that share one content area: a grid of leagues (tab 0)
 * and a paged guild ranking list (tab 1). onCreate wires the views and opens tab 0.
 * onBalanceChanged draws the chosen tab from data cached in gameManager, or sends a request behind
 * a blocking loading message when nothing usable is cached. The reply arrives through onAdded,
 * which caches the rank list, marks the data loaded and draws the same tab again. loadNext and
 * loadPrevious ask for further ranking pages and record the direction and scroll position that the
 * next draw uses to put the list back in place.
 */
package com.quaravio.arena;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.quaravio.model.ItemCallback;
import com.quaravio.model.RankInfo;
import com.quaravio.model.ResultListener;
import com.quaravio.request.ChangeEvent;
import com.quaravio.ui.AvatarView;

import java.util.ArrayList;

public class GuildLeagueActivity extends NavActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, ViewSwitcher.ViewFactory,
		ResultListener, ItemCallback,
		RankTabListener {
	private static final String EXTRA_ID = "ID";

	private static final String EXTRA_TYPE = "TYPE";

	/**
	 * Index of the open tab, 0 for the league grid and 1 for the rank list; onAdded redraws
	 * whichever tab this names.
	 */
	private int tab;

	private RelativeLayout enrollPanel;
	private RelativeLayout rankPanel;
	private RelativeLayout myMatchPanel;
	private Button leagueButton;
	private Button rankButton;
	private Button enrollButton;

	private GridView leagueGrid;
	private LeagueGridAdapter leagueAdapter;

	private ListView rankList;
	private RankListPager rankHelper;

	/**
	 * 1 after a next-page request, 2 after a previous-page request; read only when the rank tab is
	 * drawn with data.
	 */
	private int loadDirection;
	/**
	 * Set while a page request is pending so that further scroll triggers are ignored; cleared
	 * only when the rank tab is drawn from cached items.
	 */
	private boolean loadingMore;
	/**
	 * For a next page this is the first visible row; for a previous page it is the row count
	 * before the request.
	 */
	private int savedPosition;

	private ArrayList rankItems;

	/**
	 * Stays false until onAdded sees the favorites present, so tab 0 keeps requesting the league
	 * list until then.
	 */
	private boolean dataLoaded;

	/**
	 * Disables the chosen tab's button and enables the other, hides both panels, then shows only
	 * the chosen one.
	 */
	private void onBalanceChanged(int tab) {
		this.tab = tab;

		leagueButton.setEnabled(true);
		rankButton.setEnabled(true);

		leagueGrid.setVisibility(View.INVISIBLE);
		rankPanel.setVisibility(View.INVISIBLE);

		switch (tab) {
		case 0:
			leagueButton.setEnabled(false);
			leagueGrid.setVisibility(View.VISIBLE);

			// A request is sent when there are no favorites, the flag is set or no reply has
			// marked the data loaded; otherwise a fresh adapter is built over the cached
			// favorites.
			if (gameManager.getFavorites() == null || gameManager.isWFlagSet() || !dataLoaded) {
				showBlockingLoading(getString(R.string.txt_msg_loading));
				gameManager.sendGroupLeagueListRequest();
			} else {
				leagueAdapter = new LeagueGridAdapter(this, this,
						gameManager.getFavorites());
				leagueAdapter.setLeagueListener(this);
				leagueGrid.setAdapter(leagueAdapter);
				leagueAdapter.notifyDataSetChanged();
			}

			break;
		case 1:
			rankButton.setEnabled(false);
			rankPanel.setVisibility(View.VISIBLE);

			if (rankItems == null) {
				showBlockingLoading(getString(R.string.txt_msg_loading));
				gameManager.sendGroupLeagueRankRequest();
			} else {
				loadingMore = false;

				LeagueRankAdapter adapter = new LeagueRankAdapter(GuildLeagueActivity.this,
						rankItems);
				rankList.setAdapter(adapter);

				// restore the scroll position after a page was loaded
				if (rankItems.size() != 0
						&& (((RankInfo) rankItems.get(0)).getRank() != 1 || savedPosition != 0)) {
					// For a next page the selection lands one past the saved first row, so 12
					// gives 13; for a previous page it is the new size less the old count less
					// one, so 20 old rows in a 40-row list select row 19.
					if (loadDirection == 1) {
						rankList.setSelection(savedPosition + 1);
					} else if (loadDirection == 2) {
						rankList.setSelection(Math.max(0, rankItems.size()
								- savedPosition - 1));
					}
				}
			}

			break;
		}
	}

	@Override
	public final void onResult(long serverId, String userId,
			String nickName, String info) {
		startFight(serverId, userId, nickName, info,
				3);
	}

	@Override
	public final void onAdded(ChangeEvent event) {
		super.onAdded(event);

		// Events 42 and 43 both refresh the cached rank list and redraw the open tab.
		if (event.containsAny(42, 43)) {
			rankItems = gameManager.getGroupsList();
			if (gameManager.getFavorites() != null) {
				dataLoaded = true;
			}
			onBalanceChanged(tab);
		}
	}

	@Override
	public final void onFailure(String msg) {
		viewAvatar(msg);
	}

	@Override
	public final void onItemChosen(String id, int type) {
		// The TYPE and ID extras use the same keys that GuildSubLeagueActivity reads.
		Intent intent = new Intent(GuildLeagueActivity.this,
				GuildSubLeagueActivity.class);

		intent.putExtra(EXTRA_TYPE, type);
		intent.putExtra(EXTRA_ID, id);

		startActivity(intent);
	}

	@Override
	public final void loadNext() {
		// bottom of the rank list reached: load the next page
		if (!loadingMore && tab == 1
				&& rankList.getLastVisiblePosition() == rankList.getCount() - 1) {
			// Page state is recorded only when the request is accepted, so a refused request
			// leaves loadingMore false and a later scroll can try again.
			if (gameManager.sendLeaderboardDown(true)) {
				loadDirection = 1;
				loadingMore = true;
				savedPosition = rankList.getFirstVisiblePosition();
				showBlockingLoading(getString(R.string.txt_msg_loading));
			}
		}
	}

	@Override
	public final void onRemoved(ChangeEvent event) {
		super.onRemoved(event);
	}

	@Override
	public final void loadPrevious() {
		// top of the rank list reached: load the previous page
		if (!loadingMore
				&& tab == 1
				&& rankList.getFirstVisiblePosition() == 0
				&& ((RankInfo) rankList.getItemAtPosition(0)).getRank() > 1) {
			// Only asked when the top row's rank is above 1, since a list starting at rank 1 has
			// no earlier page; the old row count is kept so the new position is measured from the
			// end.
			if (gameManager.sendLeaderboardDown(false)) {
				loadDirection = 2;
				loadingMore = true;
				savedPosition = rankList.getCount();
				showBlockingLoading(getString(R.string.txt_msg_loading));
			}
		}
	}

	@Override
	public View makeView() {
		// Each ViewSwitcher child is an AvatarView that fills its parent.
		AvatarView imageView = new AvatarView(this);
		imageView.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		return imageView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.league_btn_league:
			onBalanceChanged(0);
			break;
		case R.id.league_btn_rank:
			onBalanceChanged(1);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.initNav(savedInstanceState);
		setContentView(R.layout.league_activity);

		rankHelper = new RankListPager();

		leagueButton = (Button) findViewById(R.id.league_btn_league);
		leagueButton.setOnClickListener(this);

		rankButton = (Button) findViewById(R.id.league_btn_rank);
		rankButton.setOnClickListener(this);

		enrollButton = (Button) findViewById(R.id.league_btn_enroll);
		enrollButton.setVisibility(View.GONE);

		leagueGrid = (GridView) findViewById(R.id.league_main);
		rankPanel = (RelativeLayout) findViewById(R.id.league_rank_main);

		TextView textView = (TextView) findViewById(R.id.league_rank_name);
		textView.setText(getString(R.string.txt_msg_guild_name));

		textView = (TextView) findViewById(R.id.league_rank_title_level);
		textView.setVisibility(View.GONE);

		rankList = (ListView) findViewById(R.id.league_rank_list);
		rankList.setOnItemClickListener(this);

		rankHelper.addDirections(1);
		rankHelper.bind(this, rankList);

		rankList.setLongClickable(true);

		enrollPanel = (RelativeLayout) findViewById(R.id.league_enroll);
		enrollPanel.setVisibility(View.GONE);

		myMatchPanel = (RelativeLayout) findViewById(R.id.league_mymatch);
		myMatchPanel.setVisibility(View.GONE);

		onBalanceChanged(0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows hold RankInfo items, so a click opens that guild by its id.
		RankInfo rankInfo = (RankInfo) parent.getAdapter().getItem(position);

		openGroup(rankInfo.getId(), false);
	}
}

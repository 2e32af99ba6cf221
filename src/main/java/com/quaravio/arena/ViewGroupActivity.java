/*
 * Shows one guild in nine tab pages and keeps them in step with the game's cached data. onCreate
 * binds every view and adapter, then asks gameManager for the guild's info and members. Each tab
 * either draws from the cached PlayerData or sends a request by category number. Replies come back
 * through onAdded, which refreshes the matching page for each event code it carries. Dialogs are
 * built by newDialog and wired to listener objects that call back into the methods here, some
 * through the static forwarders. A ticker drives onTick, which redraws the countdown labels every
 * period.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvonor.android.timer.TickListener;
import com.garvonor.android.timer.Ticker;
import com.quaravio.model.AvatarInfo;
import com.quaravio.model.BattleRecord;
import com.quaravio.model.DialogLayouts;
import com.quaravio.model.ItemCode;
import com.quaravio.model.MailMessage;
import com.quaravio.model.MatchSummary;
import com.quaravio.model.PlayerCard;
import com.quaravio.model.PlayerData;
import com.quaravio.model.PlayerProfile;
import com.quaravio.model.RankedProfile;
import com.quaravio.model.Requirement;
import com.quaravio.model.Reward;
import com.quaravio.model.ShopItem;
import com.quaravio.model.Slot;
import com.quaravio.model.TeamSide;
import com.quaravio.model.UnknownItemException;
import com.quaravio.request.ChangeEvent;
import com.quaravio.request.GameDataManager;
import com.quaravio.ui.AuctionViewItem;
import com.quaravio.ui.AuctionsLogInfo;
import com.quaravio.ui.GroupMsgView;
import com.quaravio.ui.GuildAuctionView;
import com.quaravio.ui.GuildMailView;
import com.quaravio.ui.ImgButton;
import com.quaravio.ui.SeparatedButton;
import com.quaravio.util.BitmapCache;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The guild page: header and members, storage and donations, guild auctions, contributions,
 * prisoners, the five-slot league team, wars and the guild wall. The group id comes in the Intent
 * extra "KEY" (BaseActivity.openGroup). The war list (ChallengeListAdapter) calls back here.
 */
public class ViewGroupActivity extends NavActivity implements TickListener, ArenaCallback {

	/** The tab pages, in the order of the tab buttons. */
	private static final int[] TAB_IDS = { R.id.tab_member, R.id.tab_store, R.id.tab_auction,
			R.id.tab_contribute, R.id.tab_prison, R.id.tab_league, R.id.tab_war, R.id.tab_wall,
			R.id.tab_mail };
	/**
	 * Parallel to TAB_IDS: index i of both arrays is the same tab, and showTab walks them
	 * together, so both arrays must keep the same length and order.
	 */
	private static final int[] PAGE_IDS = { R.id.page_member, R.id.page_store, R.id.page_auction,
			R.id.page_contribute, R.id.page_prison, R.id.page_league, R.id.page_war, R.id.page_wall,
			R.id.page_mail };

	/**
	 * Read once in onCreate from the Intent; every lookupFeature call and every request on this
	 * page is keyed by it.
	 */
	String groupId;
	/** The viewer's rank in this group: 0/1 applicant or none, 2 member, 3 admin, 16 chairman. */
	int guildRole;
	/**
	 * Recounted from scratch by refreshMembers as the number of members whose rank is 3.
	 */
	int adminCount;
	GroupMemberAdapter memberAdapter;

	StoreItemAdapter storageAdapter;
	View storageTab, storageContent;

	AuctionListAdapter2 auctionAdapter;
	/**
	 * The internal auctions from the last refreshAuctions, in the order handed to the adapter, so
	 * showAuctionEntry can index them by list position.
	 */
	ArrayList ownAuctions = new ArrayList();
	/**
	 * The list position of an auction whose details are awaited; -1 means none, and
	 * showAuctionEntry sets it back to -1 after each use.
	 */
	int auctionIndex = -1;
	AuctionLogAdapter2 auctionLogAdapter;
	TextView noAuctionText, noAuctionHistoryText;
	/** Minimum rank for an internal auction, chosen with the four check buttons. */
	int auctionTab;
	/**
	 * Labels that onTick rewrites with the time left until each label's own time; clearSelection
	 * empties the list.
	 */
	ArrayList<TimeLabel> countdownItems = new ArrayList<TimeLabel>();

	PrisonerAdapter prisonAdapter;
	/**
	 * Countdown views matched by index to prisonAdapter entries; onTick skips null slots and stops
	 * at the shorter of the two lengths.
	 */
	TextView[] countdownViews;

	ContributionAdapter honorAdapter;
	DonationAdapter rankAdapter;
	ListView donateDetailsList;
	View contributeTab, contributeContent, donateDetailsTab, donateDetailsContent;
	View goldView, ironView, woodView, stoneView;
	/**
	 * Set by reloadMembers; until one reload has run from this page, the contributions tab asks
	 * the server again instead of using the cached member list.
	 */
	boolean honorsLoaded;

	ImageView memberIcon1, memberIcon2, memberIcon3, memberIcon4;

	SeparatedButton operationButton;
	View textButton, submitButton;

	boolean dialogOpen;
	/**
	 * The guild name typed in the declare-war search; together with a non-null declareDialog it
	 * makes event 261 call refreshDeclareTarget.
	 */
	String declareWarTarget;
	/**
	 * Loaded from the guild stats when the war settings dialog opens; 1 shows the focus-fire box
	 * as checked.
	 */
	int focusFireType;
	/**
	 * A player whose profile is awaited; when event 24 brings that profile, onAdded starts a
	 * tagged battle and clears the key.
	 */
	String pendingPlayerKey;

	private ImageView memberIcon0;
	private ListView memberList, contributeList, prisonList, reportList, warList;
	private GridView storageGrid;
	private ListView auctionList, auctionLogList;
	private LinearLayout mailContainer;
	private GroupMsgView groupMsgView;
	private TextView nameText, levelText, countText, moneyText, rankText, descText, chairmanText;
	private WarRecordAdapter warAdapter;
	private ChallengeListAdapter challengeAdapter;
	/** The past wars, one Slot for each other guild. */
	private ArrayList historyWars = new ArrayList();
	private LeagueReportAdapter reportAdapter;
	private BattleRoundAdapter roundAdapter;
	private DonateStoreAdapter donateStoreAdapter;
	/**
	 * The open search dialog of a war declaration; refreshDeclareTarget sets it back to null once
	 * the target is shown.
	 */
	private Dialog declareDialog;
	/**
	 * The war round dialog and the record id it shows, so that refreshWar can fill in the rounds
	 * when they arrive later.
	 */
	private Dialog roundDialog;
	private String roundRecordId;
	/**
	 * Index into TAB_IDS of the visible page; onAdded and refreshMembers check it so that only the
	 * shown page is redrawn.
	 */
	private int currentTab;
	/**
	 * Calls onTick for the countdowns; started at the end of onCreate and stopped in onDestroy.
	 */
	private Ticker ticker;

	@Override
	public void onCreate(Bundle b) {
		// initNav runs super.onCreate itself.
		initNav(b);
		// The layout must be set before any findViewById below, and groupId must be read before
		// groupMsgView.setup and the requests use it.
		setContentView(R.layout.view_group);
		groupId = getIntent().getStringExtra("KEY");

		nameText = (TextView) findViewById(R.id.group_name);
		levelText = (TextView) findViewById(R.id.group_lv);
		countText = (TextView) findViewById(R.id.group_count);
		moneyText = (TextView) findViewById(R.id.group_money);
		rankText = (TextView) findViewById(R.id.group_rank);
		chairmanText = (TextView) findViewById(R.id.group_chairman);
		descText = (TextView) findViewById(R.id.group_desc);
		descText.setOnClickListener(new TextViewClickListener(this, descText));
		findViewById(R.id.group_link1).setOnClickListener(new ArenaOpenProfileLinkListener(this));
		findViewById(R.id.group_link2).setOnClickListener(new ArenaOpenSecondLinkListener(this));
		findViewById(R.id.group_refresh).setOnClickListener(new ReloadAllClickListener(this));
		findViewById(R.id.group_mine).setOnClickListener(new OpenGroupMineClickListener(this));
		operationButton = (SeparatedButton) findViewById(R.id.group_operation);
		textButton = findViewById(R.id.group_text);
		submitButton = findViewById(R.id.group_submit);

		// The current player's title goes to the member adapter, and handleAvatarItem compares
		// league keys with the same value.
		String self = gameManager.getCurrentGame().getTitle();
		memberAdapter = new GroupMemberAdapter(this, self);
		memberList = (ListView) findViewById(R.id.list_member);
		memberList.setAdapter(memberAdapter);
		memberList.setOnItemClickListener(new ItemSelectListener(this));
		findViewById(R.id.member_refresh).setOnClickListener(new RefreshClickListener(this));

		storageTab = findViewById(R.id.tab_store);
		storageContent = findViewById(R.id.page_store);
		storageAdapter = new StoreItemAdapter(this, this);
		storageGrid = (GridView) findViewById(R.id.grid_store);
		storageGrid.setAdapter(storageAdapter);
		findViewById(R.id.store_refresh).setOnClickListener(new StoreRefreshClickListener(this));
		findViewById(R.id.store_donate).setOnClickListener(new ReloadClickListener(this));

		auctionAdapter = new AuctionListAdapter2(this, this);
		auctionLogAdapter = new AuctionLogAdapter2(this, this);
		noAuctionText = (TextView) findViewById(R.id.no_auction);
		noAuctionHistoryText = (TextView) findViewById(R.id.no_auction_log);
		auctionList = (ListView) findViewById(R.id.list_auction);
		auctionList.setAdapter(auctionAdapter);
		auctionList.setOnItemClickListener(new ListItemClickListener(this));
		auctionLogList = (ListView) findViewById(R.id.list_auction_log);
		auctionLogList.setAdapter(auctionLogAdapter);
		auctionLogList.setOnItemClickListener(new ItemOpenClickListener(this));
		findViewById(R.id.auction_refresh).setOnClickListener(new AuctionRefreshClickListener(this));

		honorAdapter = new ContributionAdapter(this, this);
		rankAdapter = new DonationAdapter(this, this);
		contributeTab = findViewById(R.id.tab_contribute_list);
		contributeContent = findViewById(R.id.contribute_content);
		donateDetailsTab = findViewById(R.id.tab_donate_detail);
		donateDetailsContent = findViewById(R.id.donate_detail_content);
		donateDetailsList = (ListView) findViewById(R.id.list_donate_detail);
		contributeList = (ListView) findViewById(R.id.list_contribute);
		contributeList.setAdapter(honorAdapter);
		goldView = findViewById(R.id.sort_gold);
		ironView = findViewById(R.id.sort_iron);
		woodView = findViewById(R.id.sort_wood);
		stoneView = findViewById(R.id.sort_stone);
		contributeTab.setOnClickListener(new ShowSearchTabClickListener(this));
		findViewById(R.id.contribute_refresh).setOnClickListener(new RefreshDetailClickListener(this));

		prisonAdapter = new PrisonerAdapter(this);
		prisonList = (ListView) findViewById(R.id.list_prison);
		prisonList.setAdapter(prisonAdapter);
		prisonList.setOnItemClickListener(new ItemDetailListener(this));
		findViewById(R.id.prison_refresh).setOnClickListener(new PrisonRefreshClickListener(this));

		memberIcon0 = (ImageView) findViewById(R.id.member_icon0);
		memberIcon1 = (ImageView) findViewById(R.id.member_icon1);
		memberIcon2 = (ImageView) findViewById(R.id.member_icon2);
		memberIcon3 = (ImageView) findViewById(R.id.member_icon3);
		memberIcon4 = (ImageView) findViewById(R.id.member_icon4);
		reportAdapter = new LeagueReportAdapter(this);
		reportList = (ListView) findViewById(R.id.list_league_report);
		reportList.setAdapter(reportAdapter);
		findViewById(R.id.league_refresh).setOnClickListener(new LeagueRefreshClickListener(this));

		warAdapter = new WarRecordAdapter(this);
		roundAdapter = new BattleRoundAdapter(this);
		challengeAdapter = new ChallengeListAdapter(this);
		challengeAdapter.setListener(this);
		// The war list starts from empty lists; guildRole still holds its default 0 here, and
		// refreshWar passes the current role once war data arrives.
		challengeAdapter.setData(new ArrayList(), new ArrayList(), historyWars, guildRole);
		warList = (ListView) findViewById(R.id.list_war);
		warList.setAdapter(challengeAdapter);
		findViewById(R.id.war_refresh).setOnClickListener(new ArenaReloadClickListener(this));
		findViewById(R.id.war_search).setOnClickListener(new OpenActionClickListener(this));
		findViewById(R.id.war_setting).setOnClickListener(new WarSettingClickListener(this));
		findViewById(R.id.war_challenge).setOnClickListener(new StartBusyClickListener(this));
		findViewById(R.id.war_toggle).setOnClickListener(new ToggleClickListener(this));

		groupMsgView = (GroupMsgView) findViewById(R.id.group_msg_view);
		groupMsgView.setup(this, gameManager, groupId);
		mailContainer = (LinearLayout) findViewById(R.id.mail_container);
		findViewById(R.id.group_mail).setOnClickListener(new ArenaRecordClickListener(this));

		// The ticker is created with the value 1000 and this activity as its listener; onTick then
		// runs for as long as the ticker is running.
		ticker = new Ticker(1000);
		ticker.setListener(this);
		ticker.start();

		// Tab 0 has no case in showTab's switch, so this only sets the page visibility; the header
		// request follows right after.
		showTab(0);
		refreshGroupInfo();
		// Members already cached are shown at once; if the guild or its member list is missing,
		// category 2 is requested and onAdded shows them on event 36.
		PlayerData group = gameManager.lookupFeature(groupId);
		if (group == null || group.getItemList() == null)
			gameManager.sendGroupInfoRequest(groupId, 2);
		else
			refreshMembers(group);
	}

	@Override
	protected void onDestroy() {
		// The ticker is stopped before the activity goes away, so onTick no longer runs on
		// destroyed views.
		ticker.stop();
		super.onDestroy();
	}

	// ---------------------------------------------------------------- static accessors

	static void refreshAll(ViewGroupActivity a) {
		// The static methods below let listener objects reach private members of this activity;
		// this one reloads both the info (97) and the members (2).
		a.refreshAllGroup();
	}

	static void reloadGroupData(ViewGroupActivity a) {
		// Despite its name, this requests the storage (category 32) after showing the loading
		// overlay.
		a.reloadStorage();
	}

	static void resetSelection(ViewGroupActivity a) {
		// Drops the pending auction index, player key and war target, and empties the countdown
		// labels.
		a.clearSelection();
	}

	static void reloadContributions(ViewGroupActivity a) {
		// Runs reloadMembers, which also sets honorsLoaded so later visits to the contributions
		// tab use the cached list.
		a.reloadMembers();
	}

	static void reloadAuctions(ViewGroupActivity a) {
		a.loadAuctions();
	}

	static void toggleText(ViewGroupActivity a, TextView tv) {
		a.toggleDescription(tv);
	}

	static void toggleSearch(ViewGroupActivity a) {
		a.toggleWarPanel();
	}

	static void confirmLeave(ViewGroupActivity a) {
		a.leaveGroup();
	}

	static void clearSubmitState(ViewGroupActivity a) {
		// Only this flag changes; no view is touched.
		a.dialogOpen = false;
	}

	static void useStorageItem(ViewGroupActivity a, ItemCode item) {
		a.showStorageItemDialog(item);
	}

	static void useItem(ViewGroupActivity a, ItemCode item) {
		a.useGroupItem(item);
	}

	static void openItemDetail(ViewGroupActivity a, int resId) {
		// Opens the donate dialog with the guild's stock: resource 0 reads the guild's extra
		// count, any other id reads getValueFor.
		a.showDonateAmountDialog(resId, a.getStoredAmount(resId));
	}

	static void openItemDetail(ViewGroupActivity a, int id, int value) {
		a.showDonateAmountDialog(id, value);
	}

	/** Items of kinds 2 and 3 (equipment) and the stored consumables of kind 9 can be used. */
	static boolean canUseItem(int id, int kind) {
		// For example kind 3 returns true, kind 9 with id 5 returns true, kind 9 with id 12, 13 or
		// 17 returns false, and kind 4 returns false; 12, 13 and 17 are the wood, iron and stone
		// ids used by the donate dialog.
		if (kind == 2 || kind == 3)
			return true;
		return kind == 9 && id != 12 && id != 13 && id != 17;
	}

	/** A stored link without a scheme gets "http://" in front, so ACTION_VIEW can open it. */
	static String buildProfileUrl(String link) {
		// A null link yields the bare prefix; other links are trimmed first, so surrounding spaces
		// are dropped and an https link keeps its own scheme.
		if (link == null)
			return "http://";
		link = link.trim();
		if (link.startsWith("http://") || link.startsWith("https://"))
			return link;
		return "http://" + link;
	}

	/** The AP value sent for a flag: state 1 turns the flag on, state 2 turns it off. */
	static int encodeFlag(int type, int state) {
		// Any state other than 1 yields 0, for example encodeFlag(4, 1) is 4 while encodeFlag(4,
		// 2) and encodeFlag(4, 0) are both 0.
		return state == 1 ? type : 0;
	}

	// ---------------------------------------------------------------- events

	@Override
	public void onAdded(ChangeEvent event) {
		// One event can carry several codes, so each block below runs on its own and several pages
		// may be refreshed by one event.
		super.onAdded(event);
		// Looked up once per event; most blocks are skipped while the guild is not cached.
		PlayerData group = gameManager.lookupFeature(groupId);
		if (event.containsAny(261, 35) && group != null && group.getStats() != null) {
			refreshHeader(group);
			// A dropped cache entry comes back with its info only; the members follow.
			if (event.containsAny(261) && group.getItemList() == null)
				gameManager.sendGroupInfoRequest(groupId, 2);
		}
		// Members arrived (36): if the list is still missing, category 2 is asked for again
		// instead of drawing nothing.
		if (event.containsAny(36) && group != null) {
			if (group.getItemList() == null)
				gameManager.sendGroupInfoRequest(groupId, 2);
			else
				refreshMembers(group);
		}
		// League data (42) is drawn only while the league tab is shown; showTab draws it on the
		// next visit.
		if (event.containsAny(42) && group != null && currentTab == 5)
			refreshLeague(group);
		// Storage data (46) also refreshes the header when stats exist, since the header's money
		// comes from the same cached guild.
		if (event.containsAny(46) && group != null) {
			if (group.getStats() != null)
				refreshHeader(group);
			bindStorage(group);
		}
		// Code 49 rebuilds both auction lists; code 50 opens the details of the auction picked
		// earlier, if any.
		if (event.containsAny(49))
			refreshAuctions();
		if (event.containsAny(50))
			showAuctionEntry();
		// Donations (51) are sorted by DescendingTimestampComparator before they reach the
		// donation list.
		if (event.containsAny(51) && group != null && group.getAwards() != null) {
			ArrayList al = group.getAwards();
			Collections.sort(al, new DescendingTimestampComparator(this));
			rankAdapter.setDonations(al);
		}
		if (event.containsAny(45) && group != null)
			refreshWar(group);
		// Mails (258) are redrawn in the mail container; codes 37 and 258 both redraw the wall
		// view.
		if (event.containsAny(258) && group != null)
			refreshMails(group);
		if (event.containsAny(37, 258))
			groupMsgView.invalidate();
		// Prisoners (259) replace the prison list only when the pending list is present.
		if (event.containsAny(259) && group != null && group.getPending() != null)
			prisonAdapter.setItems(group.getPending());
		// Code 261 may be the searched guild's data arriving, so an open war search gets another
		// try at showing its target.
		if (event.containsAny(261) && declareWarTarget != null && declareDialog != null)
			refreshDeclareTarget();
		// a robbery's fight (ArenaRequest) is stored under -1
		if (event.containsAny(257))
			openFight(-1);
		// The key is cleared only once the profile is found, so a later event 24 can still start
		// the battle if this one lacks it.
		if (event.containsAny(24) && pendingPlayerKey != null) {
			PlayerProfile p = gameManager.getRecord(pendingPlayerKey);
			if (p != null) {
				pendingPlayerKey = null;
				openFight(gameManager.startBattleTagged(groupId, p));
			}
		}
	}

	@Override
	public final void onTick() {
		// Every label and prison row shows its target time minus the game's elapsed time,
		// formatted by formatCountdown.
		long now = gameManager.getElapsedTime();
		for (int i = 0; i < countdownItems.size(); i++) {
			TimeLabel t = countdownItems.get(i);
			t.setLabel(formatCountdown(t.getTime() - now));
		}
		if (countdownViews != null) {
			// Bound by both the view array and the adapter's count, so a shorter prison list never
			// reads past its end.
			for (int i = 0; i < countdownViews.length && i < prisonAdapter.getCount(); i++) {
				if (countdownViews[i] != null)
					countdownViews[i].setText(formatRemaining(prisonAdapter.getEntry(i)
							.getPrtsCount() - now));
			}
		}
	}

	/** hh:mm:ss; a negative time shows 00:00:00. */
	String formatCountdown(long t) {
		// Milliseconds in; the hours are not wrapped: 3,725,000 gives s = 3725 and "01:02:05",
		// 90,000,000 gives "25:00:00", and -5 gives "00:00:00".
		if (t < 0)
			t = 0;
		long s = t / 1000L;
		return two(s / 3600L) + ":" + two(s / 60L % 60L) + ":" + two(s % 60L);
	}

	/**
	 * Same format as formatCountdown; the prison rows go through this method.
	 */
	String formatRemaining(long t) {
		return formatCountdown(t);
	}

	private static String two(long v) {
		// Pads to two digits only below 10: 7 gives "07", while 123 stays "123".
		return v < 10 ? "0" + v : String.valueOf(v);
	}

	// ---------------------------------------------------------------- tabs and header

	/** android:onClick of the tab buttons. */
	public void onTabClick(View v) {
		// Compares the clicked id with every tab id and shows the tab whose id matches.
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (TAB_IDS[i] == v.getId())
				showTab(i);
		}
	}

	/** android:onClick of the text and submit buttons: the wall text dialog. */
	public void onTextClick(View v) {
		showTextDialog();
	}

	/**
	 * currentTab is set first because case 8 calls openArenaRecords, which loads only when
	 * currentTab is already 8.
	 */
	final void showTab(int tab) {
		currentTab = tab;
		for (int i = 0; i < TAB_IDS.length; i++) {
			// The shown tab's button is disabled and only its page is visible; every other button
			// is enabled and every other page is GONE.
			findViewById(TAB_IDS[i]).setEnabled(i != tab);
			findViewById(PAGE_IDS[i]).setVisibility(i == tab ? View.VISIBLE : View.GONE);
		}
		// May be null when the guild is not cached; every case below then falls back to a request.
		PlayerData group = gameManager.lookupFeature(groupId);
		switch (tab) {
		case 1:
			refreshStorage();
			break;
		case 2:
			loadAuctions();
			break;
		case 3:
			// The cached list is used only when members exist and this page has already reloaded
			// them once; otherwise reloadMembers fetches them.
			if (group != null && group.getItemList() != null && honorsLoaded)
				refreshContributions(group);
			else
				reloadMembers();
			break;
		case 4:
			reloadPrisoners();
			break;
		case 5:
			// The league page uses cached coupons (the team) when present; otherwise it requests
			// category 24.
			if (group != null && group.getCoupons() != null)
				refreshLeague(group);
			else
				reloadLeague();
			break;
		case 6:
			// The war page uses the cached bets when present; otherwise onReloadArenaList asks for
			// the war records.
			if (group != null && group.getBets() != null)
				refreshWar(group);
			else
				onReloadArenaList();
			break;
		case 7:
			// The wall and mail tabs hand over to their own loaders; the mail one loads only when
			// its mails are missing.
			groupMsgView.loadIfNeeded();
			break;
		case 8:
			openArenaRecords();
			break;
		}
	}

	private void refreshHeader(PlayerData group) {
		// Re-read on every header refresh; the operation, manage and leave buttons below all
		// depend on it.
		guildRole = gameManager.getCurrentGame().getGroupRank(groupId);
		nameText.setText(group.getStats().getName());
		levelText.setText(getString(R.string.txt_msg_level) + group.getStats().getLevel());
		countText.setText(String.valueOf(group.getStats().getCount()));
		moneyText.setText(String.valueOf(group.getExtraCount()));
		rankText.setText(group.getStats().getRank());
		descText.setText(group.getStats().getDescription());
		PlayerCard chairman = group.getStats().getCharacter();
		if (chairman != null) {
			chairmanText.setText(chairman.getName());
			chairmanText.setOnClickListener(new SelectCardClickListener(this, chairman));
		}
		// The operation button offers what the viewer's rank allows: apply, cancel or leave.
		int code;
		String msg;
		// Role 0 may apply (1), role 1 may cancel (2), the chairman (16) gets -1 with an error
		// text, and any other role, such as 2 or 3, gets leave (3).
		switch (guildRole) {
		case 0:
			code = 1;
			msg = getString(R.string.txt_msg_confirm_apply_group, group.getStats().getName());
			break;
		case 1:
			code = 2;
			msg = getString(R.string.txt_msg_confirm_cancel_apply);
			break;
		case 16:
			code = -1;
			msg = getString(R.string.txt_error_chairman_leave);
			break;
		default:
			code = 3;
			msg = getString(R.string.txt_msg_confirm_leave_group, group.getStats().getName());
			break;
		}
		// A guest without a profile has to create one before applying.
		if (code == 1 && gameManager.getCurrentGame().getVip() == 0) {
			// An apply request from a player whose getVip is 0 becomes -100 with the need-profile
			// message.
			code = -100;
			msg = getString(R.string.txt_msg_need_profile);
		}
		// The listener receives the chosen code and message together, so both must come from the
		// same branch above.
		operationButton.setOnClickListener(new ActionDialogClickListener(this, code, msg));
		findViewById(R.id.group_manage).setOnClickListener(new ItemActionClickListener(this, group));
		// Only admins (3) and the chairman (16) see the manage button; any rank from 2 up sees the
		// leave button.
		findViewById(R.id.group_manage).setVisibility(guildRole == 3 || guildRole == 16 ? View.VISIBLE : View.GONE);
		findViewById(R.id.group_leave).setOnClickListener(new ItemDeleteClickListener(this, group));
		findViewById(R.id.group_leave).setVisibility(guildRole >= 2 ? View.VISIBLE : View.GONE);
		findViewById(R.id.group_info_refresh).setOnClickListener(new ItemRefreshClickListener(this, group));
		findViewById(R.id.mail_refresh).setOnClickListener(new ItemSubmitClickListener(this, group));
		findViewById(R.id.war_declare).setOnClickListener(new DeclareWarClickListener(this, group));
		findViewById(R.id.war_rob).setOnClickListener(new ArenaRobGroupListener(this, group));
		findViewById(R.id.league_enroll).setOnClickListener(new EnrollClickListener(this, group));
		memberAdapter.notifyDataSetChanged();
	}

	private void refreshMembers(PlayerData group) {
		// Reset before counting so repeated refreshes do not add up; ranks 16, 3, 3 and 2 give 2.
		adminCount = 0;
		ArrayList members = group.getItemList();
		for (int i = 0; i < members.size(); i++) {
			// Every entry of the member list is cast to RankedProfile.
			if (((RankedProfile) members.get(i)).getRank() == 3)
				adminCount++;
		}
		memberAdapter.setMembers(members);
		// The contributions list is a sorted copy of the members, so it is rebuilt here only while
		// its tab is shown.
		if (currentTab == 3)
			refreshContributions(group);
	}

	final void refreshGroupInfo() {
		showBlockingLoading(getString(R.string.txt_msg_loading));
		// Category 97 is the header info; refreshAllGroup sends it together with the members
		// request.
		gameManager.sendGroupInfoRequest(groupId, 97);
	}

	private void refreshAllGroup() {
		showBlockingLoading(getString(R.string.txt_msg_loading));
		gameManager.sendGroupInfoRequest(groupId, 97);
		gameManager.sendGroupInfoRequest(groupId, 2);
	}

	private void reloadMembers() {
		// Set before the request, so the next visit to the contributions tab can use the cached
		// list.
		honorsLoaded = true;
		showBlockingLoading(getString(R.string.txt_msg_loading));
		gameManager.sendGroupInfoRequest(groupId, 2);
	}

	private void clearSelection() {
		auctionIndex = -1;
		pendingPlayerKey = null;
		declareWarTarget = null;
		countdownItems.clear();
	}

	private void toggleDescription(TextView tv) {
		// Any max line count other than 2 collapses back to two lines; 2 expands to
		// Integer.MAX_VALUE.
		if (tv.getMaxLines() == 2)
			tv.setMaxLines(Integer.MAX_VALUE);
		else
			tv.setMaxLines(2);
	}

	private void toggleWarPanel() {
		View panel = findViewById(R.id.war_panel);
		// Flips the war panel between VISIBLE and GONE.
		panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	/** Shows the player behind a key (chairman card or league slot). */
	final void updateAffairsText(String key) {
		viewAvatar(key);
	}

	/** The management menu of an officer: rename, description, links and the join setting. */
	final void performItemAction(PlayerData guild) {
		// The name, link and account fields are filled from the guild stats, and each has its own
		// submit listener.
		final Dialog dialog = newDialog(R.layout.group_manage_dialog, (int) DialogLayouts.littleDialogWidth,
				(int) DialogLayouts.bigDialogHeight);
		dialog.findViewById(R.id.close).setOnClickListener(new DialogCloseClickListener(this, dialog));
		EditText name = (EditText) dialog.findViewById(R.id.et_name);
		name.setText(guild.getStats().getName());
		SeparatedButton nameButton = (SeparatedButton) dialog.findViewById(R.id.submit_name);
		name.addTextChangedListener(new InputEnableWatcher(this, name, nameButton));
		nameButton.setOnClickListener(new ArenaNameUpdateListener(this, name, dialog));
		EditText link = (EditText) dialog.findViewById(R.id.et_link);
		link.setText(guild.getStats().getFeedback());
		dialog.findViewById(R.id.submit_link).setOnClickListener(new SubmitTextClickListener(this, link, dialog));
		EditText account = (EditText) dialog.findViewById(R.id.et_account);
		View accountButton = dialog.findViewById(R.id.submit_account);
		account.addTextChangedListener(new InputTextWatcher(this, account, accountButton));
		accountButton.setOnClickListener(new ConfirmInputClickListener(this, account, dialog));
		CheckBox box = (CheckBox) dialog.findViewById(R.id.check_approve);
		// A points value of 1 shows the approval box as checked; the confirm button gets a
		// different listener for each starting state.
		boolean checked = guild.getStats().getPoints() == 1;
		box.setChecked(checked);
		box.setOnCheckedChangeListener(new ArenaCheckedChangeIgnoreListener(this));
		if (checked)
			dialog.findViewById(R.id.submit_setting).setOnClickListener(
					new ArenaConfirmCheckBoxAltListener(this, checked, box, 1, dialog));
		else
			dialog.findViewById(R.id.submit_setting).setOnClickListener(
					new ArenaConfirmCheckBoxListener(this, checked, box, 1, dialog));
	}

	/** Leaving (or, for the chairman, dismissing) asks first. */
	final void deleteItem(PlayerData guild) {
		// The message names the guild; closing and confirming go to separate listeners.
		Dialog dialog = newDialog(R.layout.cancelable_confirm_dialog,
				(int) DialogLayouts.littleDialogWidth, (int) DialogLayouts.littleDialogHeight);
		((TextView) dialog.findViewById(R.id.txt)).setText(getString(
				R.string.txt_msg_confirm_leave_group, guild.getStats().getName()));
		dialog.findViewById(R.id.close).setOnClickListener(new DismissClickListener3(this, dialog));
		dialog.findViewById(R.id.confirm).setOnClickListener(new ConfirmDismissClickListener(this, dialog));
	}

	private void leaveGroup() {
		showBlockingLoading(getString(R.string.txt_msg_submitting));
		// The chairman sends status 3 and every other role sends 2.
		gameManager.sendGroupStatus(groupId, guildRole == 16 ? 3 : 2);
	}

	/** Drops the cached guild, so the following reload fills it again. */
	final void removeItemEntry(PlayerData guild) {
		// Hands the guild's account name to notifyIfCached.
		gameManager.notifyIfCached(guild.getAccountName());
	}

	/** Opens the guild mail page; the caller then requests the mails (category 256). */
	final void submitItem(PlayerData guild) {
		// showTab sets currentTab to 8 before it calls openArenaRecords, so that call goes on to
		// show or load the mails.
		showTab(8);
	}

	// ---------------------------------------------------------------- members

	final void handleTransfer(RankedProfile m, int code) {
		// Codes 5, 4, 6 and 12 pick accept, refuse, add admin and remove admin; any other code
		// asks about expelling; the chosen code is passed on to the listener.
		int msg;
		switch (code) {
		case 5:
			msg = R.string.txt_msg_confirm_accept_member;
			break;
		case 4:
			msg = R.string.txt_msg_confirm_refuse_member;
			break;
		case 6:
			msg = R.string.txt_msg_confirm_add_admin;
			break;
		case 12:
			msg = R.string.txt_msg_confirm_remove_admin;
			break;
		default:
			msg = R.string.txt_msg_confirm_expel_member;
			break;
		}
		showMessageDialog(getString(msg, m.getName()), true, new SubmitChoiceClickListener(this, m, code));
	}

	final void showTitleDialog(RankedProfile m) {
		Dialog dialog = newDialog(R.layout.group_title_dialog, (int) DialogLayouts.littleDialogWidth,
				(int) DialogLayouts.littleDialogHeight);
		dialog.findViewById(R.id.close).setOnClickListener(new CloseDialogClickListener(this, dialog));
		RadioGroup group = (RadioGroup) dialog.findViewById(R.id.title_group);
		RadioButton none = (RadioButton) dialog.findViewById(R.id.title_none);
		RadioButton general = (RadioButton) dialog.findViewById(R.id.title_general);
		RadioButton colonel = (RadioButton) dialog.findViewById(R.id.title_colonel);
		RadioButton captain = (RadioButton) dialog.findViewById(R.id.title_captain);
		// The listener is set before the preset check, so the check below also reaches it, as
		// RadioGroup.check notifies the listener.
		group.setOnCheckedChangeListener(new RadioGroupCheckListener(this, none, general, colonel, captain));
		// getTotal 3 checks general, 2 colonel, 1 captain, and any other value none.
		switch (m.getTotal()) {
		case 3:
			group.check(general.getId());
			break;
		case 2:
			group.check(colonel.getId());
			break;
		case 1:
			group.check(captain.getId());
			break;
		default:
			group.check(none.getId());
		}
		dialog.findViewById(R.id.confirm).setOnClickListener(new SubmitRoleClickListener(this, group,
				none, m, general, colonel, captain, dialog));
	}

	// ---------------------------------------------------------------- storage and donations

	final void refreshStorage() {
		PlayerData group = gameManager.lookupFeature(groupId);
		// The cache is used only with stats present and the ad flag clear; otherwise storage is
		// requested again.
		if (group != null && group.getStats() != null && !gameManager.isAdFlagSet())
			bindStorage(group);
		else
			reloadStorage();
	}

	/** The grid and its click listener share one list, so a tap finds the item it shows. */
	private void bindStorage(PlayerData group) {
		// One list goes to both the adapter and the click listener, so a tap at position n finds
		// the item shown at n.
		ArrayList items = group.buildDisplayItems();
		storageAdapter.setItems(items);
		storageGrid.setOnItemClickListener(new ArenaListItemClickListener(this, items));
	}

	/**
	 * Category 32 is the storage; event 46 in onAdded draws it.
	 */
	private void reloadStorage() {
		showBlockingLoading(getString(R.string.txt_msg_loading));
		gameManager.sendGroupInfoRequest(groupId, 32);
	}

	private int getStoredAmount(int resId) {
		PlayerData group = gameManager.lookupFeature(groupId);
		if (group == null)
			return 0;
		// Resource 0 is the guild's money, the same extra count the header shows.
		return resId == 0 ? group.getExtraCount() : group.getValueFor(resId);
	}

	/** The amount of gold (0) or of wood 12, iron 13 or stone 17 that the player owns. */
	private int getOwnAmount(int resId) {
		// Gold comes from the current game; any other id is read through getScoreOf.
		if (resId == 0)
			return gameManager.getCurrentGame().getGold();
		return gameManager.getScoreOf(resId);
	}

	private void showDonateAmountDialog(int resId, int stored) {
		Dialog dialog = newDialog(R.layout.donate_resource_dialog, (int) DialogLayouts.littleDialogWidth,
				(int) DialogLayouts.littleDialogHeight);
		dialog.findViewById(R.id.close).setOnClickListener(new CancelClickListener(this, dialog));
		ImageView icon = (ImageView) dialog.findViewById(R.id.icon);
		// 12, 13 and 17 show wood, iron and stone; any other id, 0 included, shows the gold icon.
		switch (resId) {
		case 12:
			icon.setImageResource(R.drawable.tab_wood);
			break;
		case 13:
			icon.setImageResource(R.drawable.tab_iron);
			break;
		case 17:
			icon.setImageResource(R.drawable.tab_stone);
			break;
		default:
			icon.setImageResource(R.drawable.icon_gold_item);
		}
		// One-element arrays act as shared mutable cells for the minus, plus and confirm
		// listeners; the amount picked starts at 0.
		int[] sel = { 0 };
		int[] avail = { getOwnAmount(resId) };
		int[] stock = { stored };
		TextView selView = (TextView) dialog.findViewById(R.id.txt_donate);
		TextView ownView = (TextView) dialog.findViewById(R.id.txt_own);
		TextView stockView = (TextView) dialog.findViewById(R.id.txt_stock);
		// All three labels use the same format string: picked, owned and the guild's stock.
		selView.setText(getString(R.string.txt_msg_mine_num, sel[0]));
		ownView.setText(getString(R.string.txt_msg_mine_num, avail[0]));
		stockView.setText(getString(R.string.txt_msg_mine_num, stock[0]));
		dialog.findViewById(R.id.btn_minus).setOnClickListener(new MineCountAdjustClickListener(this,
				sel, resId, avail, stock, selView, ownView, stockView));
		dialog.findViewById(R.id.btn_plus).setOnClickListener(new MineCountTransferClickListener(this,
				resId, avail, sel, stock, selView, ownView, stockView));
		dialog.findViewById(R.id.confirm).setOnClickListener(new DonateClickListener(this, sel, avail,
				resId, dialog));
	}

	/** The grid of the player's own items, for donating them to the guild. */
	final void showDonateDialog() {
		// The adapter is created once and reused, but its items are refilled from the player's
		// reward entries each time the dialog opens.
		Dialog dialog = newDialog(R.layout.donate_store_dialog, (int) DialogLayouts.shopDialogWidth,
				(int) DialogLayouts.shopDialogHeight);
		dialog.findViewById(R.id.close).setOnClickListener(new DismissOnClickListener(this, dialog));
		dialog.findViewById(R.id.view_storage).setOnClickListener(new ResetArenaClickListener(this, dialog));
		if (donateStoreAdapter == null)
			donateStoreAdapter = new DonateStoreAdapter(this, this);
		donateStoreAdapter.setItems(gameManager.getPlayer().getRewardEntries());
		GridView grid = (GridView) dialog.findViewById(R.id.grid_donate);
		grid.setAdapter(donateStoreAdapter);
		grid.setOnItemClickListener(new ArenaItemClickListener(this));
	}

	final void showDonateWeaponDialog(ItemCode item) {
		// If the item code is unknown, the stack trace is printed and no dialog appears.
		Requirement[] req = new Requirement[1];
		try {
			req[0] = new Requirement(item.getCode(), GameDataManager.getInstance());
		} catch (UnknownItemException e) {
			e.printStackTrace();
			return;
		}
		Dialog dialog = newDialog(R.layout.cancelable_confirm_dialog,
				(int) DialogLayouts.littleDialogWidth, (int) DialogLayouts.littleDialogHeight);
		((TextView) dialog.findViewById(R.id.txt)).setText(getString(R.string.txt_msg_confirm_donate_item,
				req[0].getName2()));
		dialog.findViewById(R.id.close).setOnClickListener(new HideClickListener(this, dialog));
		dialog.findViewById(R.id.confirm).setOnClickListener(new ArenaDonateListener(this, req, item, dialog));
	}

	/** A stored item: officers may put it up for auction; others may use consumables. */
	private void showStorageItemDialog(ItemCode item) {
		Dialog dialog = newDialog(R.layout.group_auction_dialog, (int) DialogLayouts.shopDialogWidth,
				(int) DialogLayouts.shopDialogHeight);
		GuildAuctionView auctionView = (GuildAuctionView) dialog.findViewById(R.id.guild_auction_view);
		auctionView.setCloseListener(dialog);
		// Officers (16 or 3) bind the view with 3, every other role with 2.
		auctionView.bindAuction(item, guildRole == 16 || guildRole == 3 ? 3 : 2, 1);
		View rankPanel = dialog.findViewById(R.id.rank_panel);
		View bidPanel = dialog.findViewById(R.id.panel_bid);
		View buyoutPanel = dialog.findViewById(R.id.panel_buyout);
		View cancelPanel = dialog.findViewById(R.id.panel_cancel);
		View closePanel = dialog.findViewById(R.id.panel_close);
		cancelPanel.setOnClickListener(new ArenaDismissDialogCancelListener(this, dialog));
		closePanel.setOnClickListener(new ArenaDismissDialogListener(this, dialog));
		ImageButton rank1Button = (ImageButton) dialog.findViewById(R.id.rank_1);
		ImageButton rank2Button = (ImageButton) dialog.findViewById(R.id.rank_2);
		ImageButton rank3Button = (ImageButton) dialog.findViewById(R.id.rank_3);
		ImageButton rank4Button = (ImageButton) dialog.findViewById(R.id.rank_4);
		// Reset on every open so an earlier rank choice does not carry over.
		auctionTab = 0;
		rank1Button.setOnClickListener(new AuctionMinRankZeroListener(this, rank1Button, rank2Button, rank3Button, rank4Button));
		rank2Button.setOnClickListener(new AuctionMinRankOneListener(this, rank1Button, rank2Button, rank3Button, rank4Button));
		rank3Button.setOnClickListener(new AuctionMinRankTwoListener(this, rank1Button, rank2Button, rank3Button, rank4Button));
		rank4Button.setOnClickListener(new AuctionMinRankThreeListener(this, rank1Button, rank2Button, rank3Button, rank4Button));
		View auctionButton = dialog.findViewById(R.id.auction_confirm);
		View useButton = dialog.findViewById(R.id.use_confirm);
		// Only officers keep the auction button; for others it is hidden.
		if (guildRole == 16 || guildRole == 3) {
			auctionButton.setOnClickListener(new AuctionBidClickListener(this, auctionView, rankPanel,
					item, dialog, bidPanel, buyoutPanel, cancelPanel, closePanel));
		} else {
			auctionButton.setVisibility(View.GONE);
		}
		// The use button is shown only for kind 9 items.
		if (item.getKind() == 9)
			useButton.setOnClickListener(new ArenaUseItemListener(this, item, dialog));
		else
			useButton.setVisibility(View.GONE);
	}

	private void useGroupItem(ItemCode item) {
		showBlockingLoading(getString(R.string.txt_msg_submitting));
		// Sends the guild id and item code with the loading overlay showing.
		gameManager.sendItemFetchPair(groupId, item.getCode());
	}

	// ---------------------------------------------------------------- auctions

	private void loadAuctions() {
		showBlockingLoading(getString(R.string.txt_msg_loading));
		// onAdded rebuilds both auction lists when event 49 comes in.
		gameManager.sendAuctionType3(groupId);
	}

	private void refreshAuctions() {
		// The primary queue holds running auctions, the secondary one the past auctions for the
		// log.
		Reward current = gameManager.getPrimaryQueue();
		Reward past = gameManager.getSecondaryQueue();
		ArrayList internal = new ArrayList();
		ArrayList open = new ArrayList();
		if (current != null && current.getItems() != null) {
			for (int i = 0; i < current.getItems().size(); i++) {
				ShopItem item = (ShopItem) current.getItems().get(i);
				// Included items are the guild-internal auctions; the rest are open ones.
				if (item.isIncluded())
					internal.add(item);
				else
					open.add(item);
			}
		}
		// Replaced together with the adapter data, so showAuctionEntry indexes the same internal
		// list the adapter shows.
		ownAuctions = internal;
		auctionAdapter.setAuctions(internal, open);
		// A missing log queue or item list shows an empty log.
		auctionLogAdapter.setLogs(past != null && past.getItems() != null ? past.getItems()
				: new ArrayList());
	}

	/** Event 50: the auction picked in the list has arrived; its bid buttons depend on the kind. */
	private void showAuctionEntry() {
		// Positions below the internal count come from ownAuctions; any other goes to getAuction
		// with 1 added, plus 1 more when internal auctions exist, so with 2 internal auctions
		// index 3 asks for 5, and with none index 0 asks for 1.
		if (auctionIndex < 0)
			return;
		ShopItem item = auctionIndex < ownAuctions.size() && auctionAdapter.getInternalCount() > 0
				&& auctionIndex < auctionAdapter.getInternalCount() ? (ShopItem) ownAuctions.get(auctionIndex)
				: auctionAdapter.getAuction(auctionIndex + 1 + (auctionAdapter.getInternalCount() > 0 ? 1 : 0));
		// Cleared before the null check, so a stale index is never reused by a later event 50.
		auctionIndex = -1;
		if (item == null)
			return;
		Dialog dialog = newDialog(R.layout.view_auction_item, (int) DialogLayouts.shopDialogWidth,
				(int) DialogLayouts.shopDialogHeight);
		AuctionViewItem view = (AuctionViewItem) dialog.findViewById(R.id.auction_view_item);
		view.setCloseButton(dialog);
		view.bind(item, gameManager);
		View one = dialog.findViewById(R.id.auction_bid_btn_one);
		View five = dialog.findViewById(R.id.auction_bid_btn_five);
		// Internal and open auctions get different pairs of bid listeners for the one and five
		// buttons.
		if (item.isIncluded()) {
			one.setOnClickListener(new DonateGoldClickListener(this, item, dialog));
			five.setOnClickListener(new DonateBronzeClickListener(this, item, dialog));
		} else {
			one.setOnClickListener(new DonateSilverClickListener(this, item, dialog));
			five.setOnClickListener(new DonateCopperClickListener(this, item, dialog));
		}
	}

	/** A bid of newPrice on an auction; internal auctions are the guild's own. */
	final void donateItem(String auctionKey, int newPrice, boolean internal) {
		showBlockingLoading(getString(R.string.txt_msg_submitting));
		// Internal bids go through sendAuctionCountAlt, open ones through sendAuctionCount.
		if (internal)
			gameManager.sendAuctionCountAlt(auctionKey, newPrice);
		else
			gameManager.sendAuctionCount(auctionKey, newPrice);
	}

	/** Puts a stored item up for the guild-internal auction, open to ranks from tab upwards. */
	final void onOpenAuction(ItemCode item, int tab) {
		showBlockingLoading(getString(R.string.txt_msg_submitting));
		// Always sends internal as true, with tab as the minimum rank.
		gameManager.sendAuctionPutUp(item.getKind(), item.getId(), true, groupId, tab);
	}

	/** Puts a stored item up for auction; internal ones go through onOpenAuction. */
	final void bidOrBuyout(ItemCode item, boolean internal) {
		showBlockingLoading(getString(R.string.txt_msg_submitting));
		// The minimum rank is the auctionTab picked with the four rank buttons.
		gameManager.sendAuctionPutUp(item.getKind(), item.getId(), internal, groupId, auctionTab);
	}

	final void openAuctionEntry(ShopItem item) {
		// Nothing opens for a null item or one without battles.
		if (item == null || item.getBattles().size() == 0)
			return;
		// Unlike newDialog, this one is shown with full-screen layout parameters.
		Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setCancelable(true);
		dialog.show();
		View view = View.inflate(this, R.layout.aucs_log_info, null);
		dialog.setContentView(view, DialogLayouts.fullScreenParams());
		view.findViewById(R.id.close).setOnClickListener(new DialogDismissClickListener(this, dialog));
		((TextView) view.findViewById(R.id.aucs_log_info_title)).setText(item.getUnitDescription());
		((AuctionsLogInfo) view.findViewById(R.id.aucs_log_info_view)).setAuction(item);
	}

	// ---------------------------------------------------------------- contributions

	private void refreshContributions(PlayerData group) {
		// A copy of the member list, so sorting for contributions leaves the member list's order
		// as it was.
		ArrayList al = new ArrayList(group.getItemList());
		Collections.sort(al, new ApCountComparator(this));
		honorAdapter.setContributions(al);
		// Gold starts disabled, the others enabled; all four sort listeners share the same copied
		// list.
		goldView.setEnabled(false);
		ironView.setEnabled(true);
		woodView.setEnabled(true);
		stoneView.setEnabled(true);
		goldView.setOnClickListener(new SortByRemainingClickListener(this, al));
		ironView.setOnClickListener(new SortByRankIndexClickListener(this, al));
		woodView.setOnClickListener(new SortByWinsClickListener(this, al));
		stoneView.setOnClickListener(new SortByStreakClickListener(this, al));
		donateDetailsTab.setOnClickListener(new DonateDetailsClickListener(this, group));
	}

	// ---------------------------------------------------------------- prison and league

	/** Reloads the prisoners. */
	final void reloadPrisoners() {
		showBlockingLoading(getString(R.string.txt_msg_loading));
		// Category 512 is the prisoners; event 259 fills the list.
		gameManager.sendGroupInfoRequest(groupId, 512);
	}

	/** Reloads the league team and results. */
	final void reloadLeague() {
		showBlockingLoading(getString(R.string.txt_msg_loading));
		// Category 24 is the league team and results; event 42 draws them.
		gameManager.sendGroupInfoRequest(groupId, 24);
	}

	private void refreshLeague(PlayerData group) {
		// Five icons for up to five members: a team of three fills icons 0 to 2 and clears 3 and
		// 4.
		ArrayList<AvatarInfo> team = group.getCoupons();
		ImageView[] icons = { memberIcon0, memberIcon1, memberIcon2, memberIcon3, memberIcon4 };
		for (int i = 0; i < icons.length; i++) {
			if (i < team.size())
				icons[i].setImageBitmap(BitmapCache.loadImage(GameDataManager.getInstance()
						.getSkin(team.get(i).getSkin(), true).getImagePath()));
			else
				icons[i].setImageDrawable(null);
		}
		// The first icon gets a listener only with at least one member; the other four always get
		// one.
		if (team.size() > 0)
			memberIcon0.setOnClickListener(new FirstItemClickListener(this, team, group));
		memberIcon1.setOnClickListener(new SecondItemClickListener(this, team, group));
		memberIcon2.setOnClickListener(new ThirdItemClickListener(this, team, group));
		memberIcon3.setOnClickListener(new FourthItemClickListener(this, team, group));
		memberIcon4.setOnClickListener(new FifthItemClickListener(this, team, group));
		// Missing history shows an empty report list, and the click listener gets that same list.
		ArrayList<MatchSummary> results = group.getHistory() == null ? new ArrayList<MatchSummary>()
				: group.getHistory();
		reportAdapter.setReports(results);
		reportList.setOnItemClickListener(new ListItemClickListener2(this, results));
		TextView rank = (TextView) findViewById(R.id.league_rank);
		// A missing wallet shows "-" as the league rank.
		rank.setText(group.getWallet() == null ? "-" : String.valueOf(group.getWallet().getRank()));
	}

	/** A filled league slot: view the player, or fight him (not for the first slot). */
	final void handleAvatarItem(AvatarInfo info, PlayerData group, boolean firstSlot) {
		Dialog dialog = newDialog(R.layout.league_member_dialog, (int) DialogLayouts.littleDialogWidth,
				(int) DialogLayouts.littleDialogHeight);
		((TextView) dialog.findViewById(R.id.name)).setText(info.getName());
		((TextView) dialog.findViewById(R.id.lv)).setText(getString(R.string.txt_msg_level) + info.getLevel());
		dialog.findViewById(R.id.close).setOnClickListener(new DialogDismissOnlyClickListener(this, dialog));
		dialog.findViewById(R.id.view_avtar).setOnClickListener(new SelectItemClickListener(this, info));
		View fight = dialog.findViewById(R.id.fight);
		// No fight button for the first slot or for the viewer's own key.
		if (firstSlot || info.getKey().equals(gameManager.getCurrentGame().getTitle()))
			fight.setVisibility(View.GONE);
		else
			fight.setOnClickListener(new ClaimItemClickListener(this, info, dialog));
	}

	// ---------------------------------------------------------------- war

	/** Reloads the war records. */
	final void onReloadArenaList() {
		showBlockingLoading(getString(R.string.txt_msg_loading));
		// event 45 in onAdded draws the war records.
		gameManager.sendGroupAction20(groupId);
	}

	/** Opens the guild mail page; the mails are loaded the first time. */
	final void openArenaRecords() {
		// First call from another tab goes through showTab, which sets currentTab to 8 and calls
		// back here to load.
		if (currentTab != 8) {
			showTab(8);
			return;
		}
		PlayerData group = gameManager.lookupFeature(groupId);
		// Cached mails are drawn at once; otherwise category 256 is requested and event 258 draws
		// them.
		if (group != null && group.getMessages() != null) {
			refreshMails(group);
		} else {
			showBlockingLoading(getString(R.string.txt_msg_loading));
			gameManager.sendGroupInfoRequest(groupId, 256);
		}
	}

	/** Open challenges (declared 1, accepted 3) by side; the past wars grouped by the other guild, with its wins and losses. */
	private void refreshWar(PlayerData group) {
		// A sorted copy, so the cached bets keep their own order.
		ArrayList records = group.getBets() == null ? new ArrayList() : new ArrayList(group.getBets());
		Collections.sort(records, new ScoreComparator2(this));
		ArrayList mine = new ArrayList(), others = new ArrayList();
		// A new list each time; challengeAdapter and onSelect both use the list set here.
		historyWars = new ArrayList();
		for (int i = 0; i < records.size(); i++) {
			BattleRecord r = (BattleRecord) records.get(i);
			// This guild is the attacker when its id equals the attacker's id; that picks both the
			// side list and the rival.
			boolean attacking = groupId.equals(r.getAttacker().getId());
			// Status 1 and 3 are open challenges and skip the history count.
			if (r.getStatus() == 1 || r.getStatus() == 3) {
				(attacking ? mine : others).add(r);
				continue;
			}
			TeamSide rival = attacking ? r.getDefender() : r.getAttacker();
			Slot slot = null;
			// Linear search for the rival's slot; a slot is added only when none matched, so each
			// rival has one.
			for (int j = 0; j < historyWars.size(); j++) {
				if (((Slot) historyWars.get(j)).getKey().equals(rival.getId()))
					slot = (Slot) historyWars.get(j);
			}
			if (slot == null) {
				slot = new Slot(rival.getId(), rival.getName(), new ArrayList());
				historyWars.add(slot);
			}
			// Index grows when attacking equals (status 2 or won), total otherwise: attacker and
			// won gives index, defender and not won with another status gives index, defender and
			// status 2 gives total.
			slot.getItems().add(r);
			// a given-up war (2) is the challenger's
			if (attacking == (r.getStatus() == 2 || r.isWon()))
				slot.setIndex(slot.getIndex() + 1);
			else
				slot.setTotal(slot.getTotal() + 1);
		}
		// setData and notifyDataSetChanged run in that order on every refresh.
		challengeAdapter.setData(mine, others, historyWars, guildRole);
		challengeAdapter.notifyDataSetChanged();
		// If the round dialog is open for one of these records and its rounds have arrived, they
		// are filled in now.
		if (roundDialog != null && roundDialog.isShowing() && roundRecordId != null) {
			for (int i = 0; i < records.size(); i++) {
				BattleRecord r = (BattleRecord) records.get(i);
				if (r.getId().equals(roundRecordId) && r.getRounds() != null)
					roundAdapter.setRounds(r.getRounds());
			}
		}
	}

	final void showWarRecord(BattleRecord record) {
		// Stored so refreshWar can find this record when its rounds arrive.
		roundRecordId = record.getId();
		roundDialog = newDialog(R.layout.battle_round_dialog, (int) DialogLayouts.shopDialogWidth,
				(int) DialogLayouts.shopDialogHeight);
		roundDialog.findViewById(R.id.close).setOnClickListener(new DismissDialogOnClickListener(this, roundDialog));
		// With no rounds yet the list starts empty and the rounds are requested for this record.
		roundAdapter.setRounds(record.getRounds() == null ? new ArrayList() : record.getRounds());
		((ListView) roundDialog.findViewById(R.id.list_round)).setAdapter(roundAdapter);
		if (record.getRounds() == null) {
			showBlockingLoading(getString(R.string.txt_msg_loading));
			gameManager.sendGroupAction21(groupId, record.getId());
		}
	}

	/** Accepting a challenge to this guild, after asking. */
	public void onPlayerAction(TeamSide side, String target) {
		// Accept uses SubmitOptionClickListener, give-up SubmitPropertyClickListener, both through
		// confirmWar.
		confirmWar(getString(R.string.txt_msg_confirm_accept_war, side.getName()), target, true);
	}

	/** Giving a challenge up, after asking. */
	public void onPlayerSelect(TeamSide side, String target) {
		confirmWar(getString(R.string.txt_msg_confirm_give_up_war, side.getName()), target, false);
	}

	/**
	 * One confirm dialog for both answers; accept chooses which listener the confirm button gets.
	 */
	private void confirmWar(String msg, String warId, boolean accept) {
		Dialog dialog = newDialog(R.layout.cancelable_confirm_dialog,
				(int) DialogLayouts.littleDialogWidth, (int) DialogLayouts.littleDialogHeight);
		((TextView) dialog.findViewById(R.id.txt)).setText(msg);
		dialog.findViewById(R.id.close).setOnClickListener(new DismissPanelOnClickListener(this, dialog));
		if (accept)
			dialog.findViewById(R.id.confirm).setOnClickListener(new SubmitOptionClickListener(this, warId, dialog));
		else
			dialog.findViewById(R.id.confirm).setOnClickListener(new SubmitPropertyClickListener(this, warId, dialog));
	}

	/** The other guild of a challenge. */
	public void onRequest(String request, boolean show) {
		// Forwards the other guild's id and the flag to openGroup.
		openGroup(request, show);
	}

	/** The past wars with one guild (a history row). */
	public void onSelect(int index) {
		// The index must be a position in historyWars as last passed to challengeAdapter.
		Dialog dialog = newDialog(R.layout.battle_round_dialog, (int) DialogLayouts.shopDialogWidth,
				(int) DialogLayouts.shopDialogHeight);
		dialog.findViewById(R.id.close).setOnClickListener(new DismissSecondClickListener(this, dialog));
		warAdapter.setRecords(((Slot) historyWars.get(index)).getItems());
		((ListView) dialog.findViewById(R.id.list_round)).setAdapter(warAdapter);
	}

	final void declareWar() {
		// Declaring starts with the search dialog for the target's name.
		showSearchGroupDialog();
	}

	final void showSearchGroupDialog() {
		// Kept so that event 261 can tell a search is open; its dismiss listener runs however it
		// closes.
		declareDialog = newDialog(R.layout.group_search_dialog, (int) DialogLayouts.littleDialogWidth,
				(int) DialogLayouts.littleDialogHeight);
		declareDialog.setOnDismissListener(new DismissStateListener(this));
		declareDialog.findViewById(R.id.close).setOnClickListener(new DismissSubmitClickListener(this, declareDialog));
		EditText input = (EditText) declareDialog.findViewById(R.id.et_name);
		declareDialog.findViewById(R.id.confirm).setOnClickListener(new SubmitLoadClickListener(this, input,
				declareDialog));
	}

	/** Shows the searched guild once its data is cached, with the button that declares war on it. */
	final void refreshDeclareTarget() {
		// If the target is not cached yet, both fields stay set so a later event 261 tries again.
		PlayerData target = gameManager.findFeatureByName(declareWarTarget);
		if (target == null || target.getStats() == null)
			return;
		Dialog dialog = newDialog(R.layout.cancelable_confirm_dialog,
				(int) DialogLayouts.littleDialogWidth, (int) DialogLayouts.littleDialogHeight);
		((TextView) dialog.findViewById(R.id.txt)).setText(getString(R.string.txt_msg_confirm_declare_war,
				target.getStats().getName()));
		dialog.findViewById(R.id.close).setOnClickListener(new DismissPanelClickListener(this, dialog));
		dialog.findViewById(R.id.confirm).setOnClickListener(new ObjectSubmitClickListener(this,
				declareWarTarget, dialog));
		// Cleared so the target dialog appears only once per search.
		declareWarTarget = null;
		declareDialog = null;
	}

	final void showWarSettingDialog() {
		PlayerData group = gameManager.lookupFeature(groupId);
		Dialog dialog = newDialog(R.layout.war_setting_dialog, (int) DialogLayouts.littleDialogWidth,
				(int) DialogLayouts.bigDialogHeight);
		// The back key listener gets the close view.
		dialog.setOnKeyListener(new KeyBackClickListener(this, dialog.findViewById(R.id.close)));
		dialog.findViewById(R.id.close).setOnClickListener(new HideDialogClickListener(this, dialog));
		ImageButton focus = (ImageButton) dialog.findViewById(R.id.focus_fire);
		// Without cached stats, focus fire starts at 0 and the order at random.
		focusFireType = group != null && group.getStats() != null ? group.getStats().getCollection() : 0;
		focus.setImageResource(focusFireType == 1 ? R.drawable.check_box_1 : R.drawable.check_box_0);
		focus.setOnClickListener(new ToggleCheckBoxClickListener(this, focus));
		dialog.findViewById(R.id.confirm_focus).setOnClickListener(new SubmitCheckBoxClickListener(this, dialog));
		RadioGroup order = (RadioGroup) dialog.findViewById(R.id.order_group);
		RadioButton strong = (RadioButton) dialog.findViewById(R.id.order_strong);
		RadioButton weak = (RadioButton) dialog.findViewById(R.id.order_weak);
		RadioButton random = (RadioButton) dialog.findViewById(R.id.order_random);
		TextView status = (TextView) dialog.findViewById(R.id.order_status);
		order.setOnCheckedChangeListener(new ArenaRadioTypeSelectListener(this, strong, weak, random));
		// Order 2 checks strong, 1 weak, any other value random.
		int current = group != null && group.getStats() != null ? group.getStats().getOrder() : 0;
		order.check(current == 2 ? strong.getId() : current == 1 ? weak.getId() : random.getId());
		dialog.findViewById(R.id.confirm_order).setOnClickListener(new ArenaStrategyConfirmListener(this,
				order, strong, status, weak, random, dialog));
	}

	/** Asks the viewer's own guild to challenge this one. */
	final void onEnterArena() {
		Dialog dialog = newDialog(R.layout.cancelable_confirm_dialog,
				(int) DialogLayouts.littleDialogWidth, (int) DialogLayouts.littleDialogHeight);
		// The busy state is cleared on dismiss, on close and after submitting, through three
		// listeners.
		dialog.setOnDismissListener(new ClearBusyOnDismissListener2(this));
		((TextView) dialog.findViewById(R.id.txt)).setText(R.string.txt_msg_confirm_challenge_group);
		dialog.findViewById(R.id.close).setOnClickListener(new ClearBusyDismissClickListener(this, dialog));
		dialog.findViewById(R.id.confirm).setOnClickListener(new SubmitAndClearBusyClickListener(this, dialog));
	}

	// ---------------------------------------------------------------- mails

	private void refreshMails(PlayerData group) {
		// Cleared first, so a refresh never doubles the mails; null mails leave the container
		// empty.
		mailContainer.removeAllViews();
		ArrayList mails = group.getMessages();
		if (mails == null)
			return;
		for (int i = 0; i < mails.size(); i++) {
			GuildMailView view = new GuildMailView(this);
			view.bindMail((MailMessage) mails.get(i));
			mailContainer.addView(view);
		}
	}

	// ---------------------------------------------------------------- helpers

	private Dialog newDialog(int layout, int widthDp, int heightDp) {
		// The dialog is shown before its content is set; width and height are multiplied by
		// BitmapCache.density, so 300 with a density of 2.0 gives 600 pixels.
		Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setCancelable(true);
		dialog.show();
		dialog.setContentView(View.inflate(this, layout, null), new android.view.ViewGroup.LayoutParams(
				(int) (widthDp * BitmapCache.density), (int) (heightDp * BitmapCache.density)));
		return dialog;
	}

	/** The text dialog of the guild wall: up to 500 characters, sent with a countdown. */
	final void showTextDialog() {
		// The counter watcher updates the counter label as the text changes; confirm goes to
		// ArenaSubmitTextListener.
		Dialog dialog = newDialog(R.layout.group_text_dialog, (int) DialogLayouts.littleDialogWidth,
				(int) DialogLayouts.littleDialogHeight);
		dialog.findViewById(R.id.close).setOnClickListener(new CancelDialogClickListener2(this, dialog));
		EditText text = (EditText) dialog.findViewById(R.id.et_msg);
		TextView counter = (TextView) dialog.findViewById(R.id.msg_count);
		text.addTextChangedListener(new ArenaCharCounterWatcher(this, text, counter));
		dialog.findViewById(R.id.confirm).setOnClickListener(new ArenaSubmitTextListener(this, text, dialog));
	}
}

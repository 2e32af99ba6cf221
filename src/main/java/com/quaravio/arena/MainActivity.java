/*
 * Home screen activity that shows the player's stats, resource counts, guild links, task gallery
 * and badges, all read from gameManager. onCreate binds every view, fills the panels, registers
 * for ad point balances, creates the shared billing service, may show an announcement dialog, and
 * starts a ticker that refreshes a flag on each tick. After that, change events arriving in
 * onAdded and onRemoved redraw only the affected panels. The fields pendingAction and
 * pendingGuildId carry deferred work between the static helpers, the change handlers and the guild
 * view refresh.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaravio.model.DialogLayouts;
import com.quaravio.model.Notice;
import com.quaravio.model.PlayerProfile;
import com.quaravio.model.Profile;
import com.quaravio.model.Quest;
import com.quaravio.request.ChangeEvent;
import com.quaravio.request.RequestUtils;
import com.quaravio.ui.AvatarView;
import com.quaravio.ui.LevelBar;
import com.quaravio.ui.SeparatedButton;
import com.quaravio.ui.TaskInfoPresenter;
import com.garvonor.android.ads.PointsListener;
import com.garvonor.android.ads.TapjoyAdManager;
import com.garvonor.android.timer.TickListener;
import com.garvonor.android.timer.Ticker;

import java.util.Collection;

/**
 * Receives point balances from the ad manager through onBalanceChanged and periodic ticks through
 * onTick.
 */
public class MainActivity extends NavActivity implements
		PointsListener, TickListener {

	/**
	 * Log tag for the balance messages, taken from the ad manager's canonical class name rather
	 * than this class.
	 */
	private static final String TAG = TapjoyAdManager.class
			.getCanonicalName();
	
	/**
	 * Both fonts are loaded once from assets in onCreate. Calibri is used for the numeric stat
	 * texts; Arial is used for the level texts and the guild, message and friend labels.
	 */
	private Typeface calibriFont;
	private Typeface arialFont;

	private AvatarView avatarView;
	private LevelBar levelBar;

	private TextView nameText;

	private TextView levelText;
	private TextView maxLevelText;

	private TextView winRateText;
	private TextView goldText;
	private TextView energyText;
	private TextView strText;
	private TextView agilityText;
	private TextView speedText;
	private TextView hpText;

	private TextView honorText;

	private TextView createGuildText;
	private TextView joinedGuildText;
	private TextView msgText;
	private TextView friendText;
	private TextView numIron;
	private TextView numWood;
	private TextView numStone;

	/**
	 * Shared across instances so that only one billing service exists at a time; onDestroy clears
	 * it only from the instance that created it.
	 */
	public static BillingService sBillingService;

	private ImageView newMsgIcon;
	private ImageView newFriendIcon;
	private ImageView newMineIcon;
	private ImageView flagIcon;

	/**
	 * Created and started at the end of onCreate, and stopped in onDestroy.
	 */
	private Ticker poller;
	private Gallery taskGallery;

	TaskAdapter taskAdapter;

	/**
	 * 0 means nothing is pending; 1 means open the master guild on the next updateGuildViews call.
	 * It is reset by that call or when a change with 35 is removed.
	 */
	int pendingAction = 0;

	/**
	 * When non-null and change 24 brings a record for this id, a battle against that record
	 * starts. It is cleared when the battle opens or when 24 is removed.
	 */
	String pendingGuildId;

	/**
	 * Set only by the instance that created sBillingService, so onDestroy can tell whether this
	 * activity owns it.
	 */
	private BillingService billingService;

	/**
	 * Becomes true when the display is wider than 1000 pixels. It is set after the first
	 * updateGuildViews call in onCreate, so that call sees false and later calls from onStart see
	 * the measured value.
	 */
	boolean wideScreen = false;

	static void showTaskDialog(MainActivity activity, Quest task) {
		// The callback is bound to both this activity and the task, so the dialog's actions can
		// reach back into the activity.
		new TaskInfoPresenter(activity).showTaskInfo(task, new TaskDialogCallback(activity, task));
	}

	// Opens the given screen, preselecting the shop category or backpack tab that fits the task.
	static void openTaskTarget(MainActivity activity, Quest task, Class<?> target) {
		// The default of 2 is kept for shop category 5 and for backpack category 13. For example,
		// a category 6 task sent to the shop gets "cat" 3, a category 12 task sent to the backpack
		// gets "selection" 1, and a category 7 task sent to the shop gets -1, so no extra is
		// added.
		int selection = 2;
		Intent intent = new Intent(activity, target);
		if (target.equals(ShopActivity.class)) {
			switch (task.getCategory()) {
			case 5:
				break;
			case 6:
				selection = 3;
				break;
			case 8:
				selection = 6;
				break;
			case 14:
				selection = 9;
				break;
			default:
				selection = -1;
				break;
			}
			if (selection != -1) {
				intent.putExtra("cat", selection);
			}
		} else if (target.equals(BackpackActivity.class)) {
			if (task.getCategory() != 13) {
				if (task.getCategory() == 12) {
					selection = 1;
				} else if (task.getCategory() == 9) {
					selection = 0;
				} else {
					selection = -1;
				}
			}
			if (selection != -1) {
				intent.putExtra("selection", selection);
			}
		}
		// For any target other than the shop or backpack, no extra is put and the screen opens
		// plainly.
		activity.startActivity(intent);
	}

	static void startFight(MainActivity activity, PlayerProfile profile) {
		// Starts the battle and opens the fight through the same path used for pending guild
		// records.
		activity.onUserLoaded(profile);
	}

	// The master guild is opened once the guild views are refreshed next.
	static void requestOpenMasterGroup(MainActivity activity) {
		activity.pendingAction = 1;
	}

	private void updateGuildViews() {
		PlayerProfile player = gameManager.getPlayer();
		Profile g = player.getGroup();
		Profile mg = player.getMasterGroup();
		if (g != null) {
			// Rank 1 appends the waiting-for-review text to the guild name.
			if (g.getRank() == 1) {
				joinedGuildText.setText(g.getName()
						+ getString(R.string.txt_msg_wait_review));
			} else {
				joinedGuildText.setText(g.getName());
			}
		} else {

			// On non-wide screens with Japanese text, the label's margins are dropped and its text
			// is centred before the join prompt is set.
			if (RequestUtils.getLanguageCode().equals("ja")
					&& !wideScreen) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 0, 0, 0);
				joinedGuildText.setLayoutParams(params);
				joinedGuildText.setGravity(Gravity.CENTER);
			}
			joinedGuildText.setText(R.string.txt_msg_join_guild);
		}
		if (mg != null) {
			createGuildText.setText(mg.getName());
		} else {
			createGuildText.setText(R.string.txt_msg_create_guild);
		}
		// Runs after both labels are refreshed, then clears the flag so the master guild opens
		// only once per request.
		if (pendingAction == 1) {
			openGroup(mg.getId(), false);
			pendingAction = 0;
		}
	}

	/**
	 * value is a View visibility constant. INVISIBLE stops the blink, and any other value loads
	 * and starts the bling animation again from the beginning.
	 */
	private void updateMsgBadge(int value) {
		newMsgIcon.setVisibility(value);
		if (value == View.INVISIBLE) {
			newMsgIcon.clearAnimation();
		} else {
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.bling);
			newMsgIcon.startAnimation(anim);
		}
	}

	private void updateFriendBadge(int value) {
		newFriendIcon.setVisibility(value);
		if (value == View.INVISIBLE) {
			newFriendIcon.clearAnimation();
		} else {
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.bling);
			newFriendIcon.startAnimation(anim);
		}
	}

	private void onUserLoaded(PlayerProfile profile) {
		// pendingGuildId is cleared before the fight opens, so a later change 24 cannot start a
		// second battle for the same record.
		long battleId = gameManager.startBattle(profile, 0);
		pendingGuildId = null;
		openFight(battleId);
	}

	private void updateMineBadge(int value) {
		newMineIcon.setVisibility(value);
		if (value == View.INVISIBLE) {
			newMineIcon.clearAnimation();
		} else {
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.bling);
			newMineIcon.startAnimation(anim);
		}
	}

	/**
	 * Redraws the avatar from the player's skin and skill slots.
	 */
	private void showRewardDialog() {
		PlayerProfile player = gameManager.getPlayer();
		avatarView.updateAvatar(player.getSkin(), player.getPexSkillSlots());
		player.getActiveBuffs();
	}

	private void refreshWorldMessage() { 
		// Hides the honor count label.
		honorText.setVisibility(View.INVISIBLE);
	}

	/**
	 * Refills the whole stats panel from the current player. It needs taskAdapter to exist,
	 * because the task list is pushed into it at the end.
	 */
	private void openTopup() {
		PlayerProfile player = gameManager.getPlayer();
		nameText.setText(player.getName());
		levelText.setTypeface(arialFont);
		levelText.setText(player.getAttack() + "");
		int pkcount = player.getLoseCount() + player.getWinCount();
		// Fewer than 20 fights shows placeholder text instead of a rate, which also keeps the
		// divisor non-zero below. For example, 15 wins and 10 losses give 25 fights, and 1500 / 25
		// = 60, shown as "60%". Float division lets Math.round round rather than truncate.
		if (pkcount < 20) {
			winRateText.setText(getString(R.string.txt_msg_pk_less20));
		} else {
			int winRate = Math.round(player.getWinCount() * 100.0f / (player.getWinCount() + player.getLoseCount()));
			winRateText.setText(winRate + "%");
		}
		// Cost 0 hides the flag, while 1 and 2 pick an image. Any other value leaves the flag as
		// it was.
		switch (player.getCost()) {
		case 0:
			flagIcon.setVisibility(View.GONE);
			break;
		case 1:
			flagIcon.setImageResource(R.drawable.apple2);
			break;
		case 2:
			flagIcon.setImageResource(R.drawable.android2);
			break;
		}
		goldText.setText(RequestUtils.formatCount(player.getGold()));
		energyText.setText(player.getEnergy() + "");
		updateFriendBadge(gameManager.isXFlagSet() ? View.VISIBLE
				: View.INVISIBLE);
		updateMsgBadge(gameManager.isYFlagSet() ? View.VISIBLE
				: View.INVISIBLE);
		updateMineBadge(gameManager.isAaFlagSet() ? View.VISIBLE
				: View.INVISIBLE);
		// Indices 0 to 3 map to the str, agility, speed and hp texts in that order. A positive
		// total turns the text green and appends "+".
		int[] buffs = player.getBuffTotals();
		if (buffs[0] > 0) {
			strText.setTextColor(getResources().getColor(R.color.green_attribute));
		}
		if (buffs[1] > 0) {
			agilityText.setTextColor(getResources().getColor(R.color.green_attribute));
		}
		if (buffs[2] > 0) {
			speedText.setTextColor(getResources().getColor(R.color.green_attribute));
		}
		if (buffs[3] > 0) {
			hpText.setTextColor(getResources().getColor(R.color.green_attribute));
		}
		strText.setText(player.getDefense() + (buffs[0] > 0 ? "+" : ""));
		agilityText.setText(player.getLevel() + (buffs[1] > 0 ? "+" : ""));
		speedText.setText(player.getType() + (buffs[2] > 0 ? "+" : ""));
		hpText.setText(player.getHp() + (buffs[3] > 0 ? "+" : ""));
		// Resource counts come from score ids 13, 17 and 12 for iron, stone and wood; onAdded uses
		// the same mapping on change 6.
		numIron.setText("x " + gameManager.getScoreOf(13));
		numStone.setText("x " + gameManager.getScoreOf(17));
		numWood.setText("x " + gameManager.getScoreOf(12));
		levelBar.setProgress(player.getLevelUpPoints(), player.getExp());
		Collection tasks = player.getTasks().values();
		taskAdapter.setEntries(tasks);
		// Centres the gallery. More than 5 tasks selects index 2; otherwise size / 2 is used, so 4
		// tasks select 2, 3 select 1 and 0 select 0.
		taskGallery.setSelection(tasks.size() > 5 ? 2 : tasks.size()/2);
	}

	@Override
	public final void onAdded(final ChangeEvent change) {
		// The parent handles the event first. Each check below is independent, so one event can
		// trigger several refreshes; for example, 2 redraws both the avatar and the stats panel.
		super.onAdded(change);
		if (change.containsAny(2, 7)) {
			showRewardDialog();
		}
		if (change.containsAny(8)) {
			refreshWorldMessage();
		}
		if (change.containsAny(24)) {
			// The record must already be present, because a pending id whose record has not
			// arrived is left waiting for a later event.
			if (pendingGuildId != null && (gameManager.getRecord(pendingGuildId) != null)) {
				onUserLoaded(gameManager.getRecord(pendingGuildId));
			}
		}
		if (change.containsAny(2, 5)) {
			openTopup();
		}
		if (change.containsAny(38)
				|| change.containsAny(261)) {
			updateGuildViews();
		}
		if (change.containsAny(9)) {
			updateFriendBadge(gameManager.isXFlagSet() ? View.VISIBLE
					: View.INVISIBLE);
		}
		if (change.containsAny(15)) {
			updateMsgBadge(gameManager.isYFlagSet() ? View.VISIBLE
					: View.INVISIBLE);
		}
		if (change.containsAny(40)) {
			updateMineBadge(gameManager.isAaFlagSet() ? View.VISIBLE
					: View.INVISIBLE);
		}
		if (change.containsAny(6)) {
			numIron.setText("x " + gameManager.getScoreOf(13));
			numStone.setText("x " + gameManager.getScoreOf(17));
			numWood.setText("x " + gameManager.getScoreOf(12));
		}
	}

	@Override
	public final void onRemoved(final ChangeEvent change) {
		// Clears deferred work when the events that would have completed it are removed.
		super.onRemoved(change);
		if (change.containsAny(24)) {
			pendingGuildId = null;
		}
		if (change.containsAny(35)) {
			pendingAction = 0;
		}
	}

	@Override
	public final void onBalanceChanged(int balance) {
		Log.i(TAG, "onOfferBalanceUpdate: " + balance);
		// only a positive balance is credited, and only when nothing else is in progress
		if (TapjoyAdManager.getInstance().hasSpending()
				|| gameManager.isBFlagSet() || balance <= 0) {
			return;
		}
		// The positive balance is forwarded unchanged to the game manager.
		gameManager.sendTimedChallenge(balance);
	}

	public void logout(View v) {
		// The confirmation dialog's callback carries out the logout if the player confirms.
		showMessageDialog(getString(R.string.txt_msg_confirm_logout), true, new LogoutCallback(this));
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.info_detail:
			startActivity(new Intent(this, AccountActivity.class));
			break;
		case R.id.createdGuild: {
			PlayerProfile p = gameManager.getPlayer();
			Profile mProfile = p.getMasterGroup();

			// A player with VIP above 0 and a master guild opens it, and VIP of 0 or less gets the
			// rename prompt. Otherwise, an attack below 20 shows an error, and 20 or more shows
			// the create dialog.
			if ((p.getVip() > 0) && (mProfile != null)) {
				openGroup(mProfile.getId(), false);
			} else if (p.getVip() <= 0) {
				showMessageDialog(getString(R.string.txt_msg_modifyName), true, new ModifyNameCallback(MainActivity.this));
			} else {
				if ((p.getAttack() < 20)) {
					showErrorMessage(getString(R.string.txt_msg_unable_createGroup), false);
				} else {

					// The dialog is shown before its content is set. The create button starts
					// disabled and is passed to the text watcher with the name field.
					final Dialog dialog = new Dialog(this, R.style.dialog);
					dialog.setCancelable(true);
					dialog.show();
					View inflate = View.inflate(getApplicationContext(),
							R.layout.create_group, null);

					final EditText et = (EditText) inflate
							.findViewById(R.id.group_name2);

					SeparatedButton ok = (SeparatedButton) inflate.findViewById(R.id.create);
					dialog.setContentView(inflate,
							DialogLayouts.shopDialogParams());

					ok.setEnabled(false);

					et.addTextChangedListener(new CreateGuildTextWatcher(MainActivity.this, et, ok));

					ok.setOnClickListener(new CreateGuildClick(MainActivity.this, et, dialog));

					View dismiss = inflate
							.findViewById(R.id.close_group2);
					dismiss.setOnClickListener(new CreateGuildCloseClick(MainActivity.this, dialog));
				}
			}

		}
			break;
		case R.id.joinedGuild: {
			// A member opens their guild; a player without a guild gets the search dialog, which
			// follows the same disabled-button and text-watcher pattern as the create dialog.
			Profile group = gameManager.getPlayer().getGroup();
			if (group != null) {
				openGroup(group.getId(), false);
			} else {
				final Dialog dialog2 = new Dialog(this, R.style.dialog);
				dialog2.setCancelable(true);
				dialog2.show();
				View inflate = View.inflate(getApplicationContext(),
						R.layout.join_group, null);

				final EditText et = (EditText) inflate
						.findViewById(R.id.group_name);
				SeparatedButton ok = (SeparatedButton) inflate.findViewById(R.id.search);

				dialog2.setContentView(inflate,
						DialogLayouts.shopDialogParams());

				ok.setEnabled(false);
				ok.setOnClickListener(new JoinGuildSearchClick(MainActivity.this, et, dialog2));
				View dismiss = inflate
						.findViewById(R.id.close_group);
				dismiss.setOnClickListener(new JoinGuildCloseClick(MainActivity.this, dialog2));
				
				et.addTextChangedListener(new JoinGuildTextWatcher(MainActivity.this, et, ok));
			}
		}
			break;
		case R.id.friends:
			startActivity(new Intent(this, FriendsActivity.class));
			break;
		case R.id.message:
			startActivity(new Intent(this, MsgWallActivity.class));
			break;
		case R.id.mine:
			startActivity(new Intent(this, MineActivity.class));
			break;
		}
	}

	public void viewHornor(View v) {
		// Opens the honor wall screen.
		startActivity(new Intent(this, HonorWallActivity.class));
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Fonts and views must be bound before the refresh calls below, because those calls write
		// to these views.
		arialFont = Typeface.createFromAsset(getAssets(),
				"fonts/arial.ttf");
		calibriFont = Typeface.createFromAsset(getAssets(),
				"fonts/calibri.ttf");

		setContentView(R.layout.main);

		avatarView = (AvatarView) findViewById(R.id.pic);
		levelBar = (LevelBar) findViewById(R.id.lb_level);
		nameText = (TextView) findViewById(R.id.tv_name);
		levelText = (TextView) findViewById(R.id.tv_level);
		maxLevelText = (TextView) findViewById(R.id.tvm_level);
		winRateText = (TextView) findViewById(R.id.tv_win);
		goldText = (TextView) findViewById(R.id.tv_gold);
		energyText = (TextView) findViewById(R.id.tv_energy);
		strText = (TextView) findViewById(R.id.tv_str);
		agilityText = (TextView) findViewById(R.id.tv_agl);
		speedText = (TextView) findViewById(R.id.tv_speed);
		hpText = (TextView) findViewById(R.id.tv_hp);
		honorText = (TextView) findViewById(R.id.honor_cnt);
		strText.setTypeface(calibriFont);
		agilityText.setTypeface(calibriFont);
		speedText.setTypeface(calibriFont);
		hpText.setTypeface(calibriFont);
		energyText.setTypeface(calibriFont);
		winRateText.setTypeface(calibriFont);
		goldText.setTypeface(calibriFont);
		levelText.setTypeface(arialFont);
		maxLevelText.setTypeface(arialFont);
		createGuildText = (TextView) findViewById(R.id.tv_createGuild);
		joinedGuildText = (TextView) findViewById(R.id.tv_joinedGuild);
		msgText = (TextView) findViewById(R.id.tv_msg2);
		friendText = (TextView) findViewById(R.id.tv_friend);
		numIron = (TextView) findViewById(R.id.num_iron);
		numWood = (TextView) findViewById(R.id.num_wood);
		numStone = (TextView) findViewById(R.id.num_stone);
		newMsgIcon = (ImageView) findViewById(R.id.new_msg);
		newFriendIcon = (ImageView) findViewById(R.id.new_friend);
		newMineIcon = (ImageView) findViewById(R.id.new_mine);
		createGuildText.setTypeface(arialFont);
		joinedGuildText.setTypeface(arialFont);
		msgText.setTypeface(arialFont);
		friendText.setTypeface(arialFont);
		flagIcon = (ImageView) findViewById(R.id.flag);
		taskGallery = (Gallery) findViewById(R.id.tasks);
		taskAdapter = new TaskAdapter(this);
		taskGallery.setAdapter(taskAdapter);
		taskGallery.setOnItemClickListener(new TaskItemClick(MainActivity.this));

		updateGuildViews();
		openTopup();
		showRewardDialog();
		refreshWorldMessage();
		
		// Calls the parent's handler directly with event 23, so this class's own onAdded checks
		// are skipped for it.
		super.onAdded(new ChangeEvent(23, null));

		// The ad manager is created only if none exists yet. The user id is the player's title
		// plus ":2", and this activity is registered as the points listener before the balance is
		// requested.
		if (TapjoyAdManager.getInstance() == null) {
			TapjoyAdManager.init(getApplication().getBaseContext());
		}
		TapjoyAdManager.getInstance().setUserId(
				gameManager.getPlayer().getTitle() + ":2");
		TapjoyAdManager.getInstance().setPointsListener(this);
		TapjoyAdManager.getInstance().requestBalance();

		// Create the billing service.
		if (sBillingService == null) {
			// Only the first instance creates the service and records it in billingService; later
			// instances leave their field null.
			sBillingService = new BillingService();
			sBillingService.attachContext(this);
			this.billingService = sBillingService;
		}

		if(getWindowManager().getDefaultDisplay().getWidth()>1000){
			wideScreen = true;
		}
		
		// When the game manager has a notice, an announcement dialog shows its name and message. A
		// click anywhere on the inflated content goes to AnnouncementClick with the dialog.
		Notice notice = gameManager.getAvatarData();
		if(notice != null){
			final Dialog dialog2 = new Dialog(this, R.style.dialog);
			dialog2.setCancelable(true);
			dialog2.show();
			View inflate = View.inflate(this,
					R.layout.annouce_dialog, null);
			dialog2.setContentView(inflate,
					DialogLayouts.shopDialogParams());
			inflate.setOnClickListener(new AnnouncementClick(this, dialog2));
			TextView title = (TextView) inflate.findViewById(R.id.title);
			TextView content = (TextView) inflate.findViewById(R.id.content);
			
			title.setText(notice.getName());
			content.setText(notice.getMessage());
		}
		// Built with 1000 and this activity as listener, so every tick calls onTick until
		// onDestroy stops it.
		poller = new Ticker(1000);
		poller.setListener(this);
		poller.start();
	}

	@Override
	protected void onDestroy() {
		// Compares against this instance's own field, so only the creating activity unbinds the
		// market service and clears the static, which lets a later instance create a fresh one.
		if (sBillingService != null
				&& sBillingService.equals(this.billingService)) {
			sBillingService.unbindMarketService();
			sBillingService = null;
		}
		if (poller != null) {
			poller.stop();
		}
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Refreshes the guild labels each time the screen returns, which also runs any pending
		// master-guild open.
		updateGuildViews();
	}

	@Override
	public final void onTick() {
		// Only the flag is refreshed here; the mine badge is redrawn in onAdded on change 40 and
		// in openTopup.
		gameManager.updateAaFlag();
	}
}

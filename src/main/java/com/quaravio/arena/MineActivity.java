/*
 * Shows the player's land as a grid of slots and drives what happens when a slot is tapped: it
 * opens or closes panels in that cell, wires their buttons, opens dialogs or sends a server
 * request. Slot data comes from the current game's slot map, keyed by grid position plus one as a
 * string. Server replies come back through onAdded, which refreshes the grid and finishes flows
 * left open by the bossDataPending and gatherPending flags. A Ticker started in onCreate calls
 * onTick, which rewrites the countdown views that onItemClick stored in timeViews.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaravio.model.DialogLayouts;
import com.quaravio.model.Level;
import com.quaravio.model.MineMode;
import com.quaravio.model.PlayerProfile;
import com.quaravio.model.Slot2;
import com.quaravio.request.GameDataManager;
import com.quaravio.request.ChangeEvent;
import com.quaravio.ui.SeparatedButton;
import com.quaravio.util.BitmapCache;
import com.garvonor.android.timer.TickListener;
import com.garvonor.android.timer.Ticker;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The gameManager used throughout is inherited from NavActivity; this class is both the grid's
 * click listener and the ticker's listener.
 */
public class MineActivity extends NavActivity implements
		AdapterView.OnItemClickListener, TickListener {

	private GridView mineGrid;
	private TextView stoneCountView;
	private TextView woodCountView;
	private TextView ironCountView;
	private Ticker refreshTimer;
	/**
	 * Holds one countdown view per grid position 0 to 5. onItemClick fills it for state-3 slots,
	 * and onTick reads it, looking up slot key index + 1.
	 */
	private TextView[] timeViews = new TextView[6];
	private MineGridAdapter2 adapter;

	/**
	 * Set when a collect request goes out for a state-4 slot. onAdded clears it after showing the
	 * gather dialog, and onRemoved also clears it.
	 */
	private boolean gatherPending;

	/**
	 * Indexed by gatherModeIndex: 0 is iron, 1 is wood and 2 is stone, matching how onItemClick
	 * maps target ids 13, 12 and 17.
	 */
	private int[] gatherIcons = new int[] { R.drawable.tab_iron,
			R.drawable.tab_wood, R.drawable.tab_stone };
	/**
	 * Taken from the slot entry before the request is sent, because the gather dialog shown later
	 * in onAdded needs it.
	 */
	private int gatherCount;
	private int gatherModeIndex;

	// Mine type 1 is wood, 2 is stone, 3 is iron.
	static void showBuildMineDialog(MineActivity activity, int mineType,
			int position) {
		// Each case compares the current game's attack with getMine(type).getRequiredLevel().
		// Below it, the dialog is shown with its confirm button hidden and no listener; otherwise
		// confirm runs the matching MineTrain listener for this position. With attack 5 and a
		// required level of 8, the cannot-build message appears.
		switch (mineType) {
		case 1: {
			if (activity.gameManager.getCurrentGame().getAttack() < GameDataManager
					.getInstance().getMine(1).getRequiredLevel()) {
				String message = activity.getString(
						R.string.txt_msg_cannot_build_wood, activity.gameManager
								.getCurrentGame().getAttack());
				activity.showConfirmDialog(
						activity.getString(R.string.txt_title_cannot_build_mine),
						message, false, null,
						(int) DialogLayouts.littleDialogWidth,
						(int) DialogLayouts.littleDialogHeight);
				// This break leaves the whole switch, so the confirm dialog below is skipped.
				break;
			}
			String message = activity.getString(
					R.string.txt_msg_confirm_build_wood, activity.gameManager
							.getCurrentGame().getAttack());
			activity.showConfirmDialog(
					activity.getString(R.string.txt_title_build_mine), message,
					true, new MineTrain11Listener(activity, position),
					(int) DialogLayouts.littleDialogWidth,
					(int) DialogLayouts.littleDialogHeight);
			break;
		}
		case 2: {
			if (activity.gameManager.getCurrentGame().getAttack() < GameDataManager
					.getInstance().getMine(2).getRequiredLevel()) {
				String message = activity.getString(
						R.string.txt_msg_cannot_build_stone, activity.gameManager
								.getCurrentGame().getAttack());
				activity.showConfirmDialog(
						activity.getString(R.string.txt_title_cannot_build_mine),
						message, false, null,
						(int) DialogLayouts.littleDialogWidth,
						(int) DialogLayouts.littleDialogHeight);
				break;
			}
			String message = activity.getString(
					R.string.txt_msg_confirm_build_stone, activity.gameManager
							.getCurrentGame().getAttack());
			activity.showConfirmDialog(
					activity.getString(R.string.txt_title_build_mine), message,
					true, new MineTrain12Listener(activity, position),
					(int) DialogLayouts.littleDialogWidth,
					(int) DialogLayouts.littleDialogHeight);
			break;
		}
		case 3: {
			if (activity.gameManager.getCurrentGame().getAttack() < GameDataManager
					.getInstance().getMine(3).getRequiredLevel()) {
				String message = activity.getString(
						R.string.txt_msg_cannot_build_iron, activity.gameManager
								.getCurrentGame().getAttack());
				activity.showConfirmDialog(
						activity.getString(R.string.txt_title_cannot_build_mine),
						message, false, null,
						(int) DialogLayouts.littleDialogWidth,
						(int) DialogLayouts.littleDialogHeight);
				break;
			}
			String message = activity.getString(
					R.string.txt_msg_confirm_build_iron, activity.gameManager
							.getCurrentGame().getAttack());
			activity.showConfirmDialog(
					activity.getString(R.string.txt_title_build_mine), message,
					true, new MineTrain13Listener(activity, position),
					(int) DialogLayouts.littleDialogWidth,
					(int) DialogLayouts.littleDialogHeight);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Builds the speed-up dialog for a slot: it shows the time left until the slot's timestamp and
	 * the cost derived from it, then hands that cost to the confirm listener.
	 */
	static void showSpeedUpDialog(MineActivity activity, Slot2 slot,
			int position) {
		// Stays 0 when the finish time has already passed, so the dialog then reads 00:00:00 with
		// a cost of 0.
		long remaining = 0L;
		Dialog dialog = new Dialog(activity, R.style.dialog);
		dialog.setCancelable(true);
		// The dialog is shown first, and its content is set only after the view is inflated and
		// filled.
		dialog.show();

		View speedUpView = View.inflate(activity.getApplicationContext(),
				R.layout.speepup_mining_dialog, null);
		TextView remainView = (TextView) speedUpView
				.findViewById(R.id.tv_remain);
		TextView deductView = (TextView) speedUpView
				.findViewById(R.id.tv_deduct);
		View confirmButton = speedUpView.findViewById(R.id.confirm_speed);
		View closeButton = speedUpView.findViewById(R.id.close_speed);

		long finishTime = slot.getTimestamp();
		if (finishTime - activity.gameManager.getElapsedTime() > 0L) {
			remaining = finishTime - activity.gameManager.getElapsedTime();
		}
		remainView.setText(formatDuration(remaining));

		// The cost is one per remaining minute.
		int minutes = (int) (remaining / 1000L / 60L);
		// Integer division truncates, so 125,000 ms left gives 2, and anything under 60,000 ms
		// gives 0.
		deductView.setText(String.valueOf(minutes));

		// The size is 300 by 200 density-independent units, scaled by BitmapCache.density.
		dialog.setContentView(speedUpView, new ViewGroup.LayoutParams(
				(int) (300 * BitmapCache.density),
				(int) (200 * BitmapCache.density)));

		// The confirm listener gets the same minute count that is shown, together with the dialog
		// and the grid position.
		confirmButton.setOnClickListener(new MineBuyGoldListener(activity,
				dialog, minutes, position));
		closeButton.setOnClickListener(new MineCancelDialogListener(activity,
				dialog));
	}

	@Override
	public final void onAdded(ChangeEvent delta) {
		super.onAdded(delta);

		// Only change events containing code 40 refresh the grid or finish pending flows.
		if (delta.containsAny(40)) {

			// If the slot map is missing or the Z flag is set, the land is requested again. The
			// return also skips the resource-count refresh further down.
			if (gameManager.getCurrentGame().expandLandSlots() == null
					|| gameManager.isZFlagSet()) {

				showBlockingLoading(getString(R.string.txt_msg_loading));
				gameManager.sendPlayerLand();
				return;

			} else {
				// bossDataPending is set by onItemClick when a slot in state -1 was tapped before
				// the boss profile had arrived.
				if (bossDataPending) {

					// The profile is still missing, so the request is sent again and the flag
					// stays set for the next event.
					if (gameManager.getBossProfile() == null) {

						showBlockingLoading(getString(R.string.txt_msg_loading));
						gameManager.sendLandRequest();
						bossDataPending = true;

					} else {

						// The flag is cleared before the dialog opens, so a later event does not
						// open it a second time.
						bossDataPending = false;
						showRewardDialog();
					}
				} else {

					// New slot data is pushed to the adapter only when no boss flow is pending.
					adapter.setSlots(gameManager.getCurrentGame().expandLandSlots());

					// This finishes a collect started in onItemClick, using the gatherCount and
					// gatherModeIndex stored there.
					if (gatherPending) {

						gatherPending = false;
						Dialog dialog = new Dialog(this, R.style.dialog);
						dialog.setCancelable(true);
						dialog.show();

						View dialogView = View.inflate(this,
								R.layout.gather_dialog, null);
						dialog.show();

						dialog.setContentView(dialogView, new ViewGroup.LayoutParams(
								(int) (300 * BitmapCache.density),
								(int) (200 * BitmapCache.density)));

						ImageView icon = (ImageView) dialogView
								.findViewById(R.id.gather_icon);
						icon.setBackgroundResource(gatherIcons[gatherModeIndex]);
						TextView countView = (TextView) dialogView
								.findViewById(R.id.gather_count);

						countView.setText(getString(
								R.string.txt_msg_mine_num, gatherCount));

						// A tap anywhere on the dialog's content closes it.
						dialogView.setOnClickListener(new MineCloseDialogListener(this, dialog));

					}
				}
			}

		}

		// Repeats the code-40 test to refresh the three resource counters; the reload branch above
		// returns before reaching this.
		if (delta.containsAny(40)) {
			showLevelUpDialog();
		}
	}

	/**
	 * Width and height are given in density-independent units and multiplied by
	 * BitmapCache.density. The close button always dismisses the dialog, while confirm is shown
	 * only when showConfirm is true.
	 */
	public final void showConfirmDialog(String title, String content,
			boolean showConfirm, View.OnClickListener confirmListener,
			int widhtInDp, int heightInDp) {
		Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setCancelable(true);
		dialog.show();
		View confirmLayout = View.inflate(this,
				R.layout.cancelable_confirm_dialog, null);

		dialog.setContentView(confirmLayout, new ViewGroup.LayoutParams(
				(int) (widhtInDp * BitmapCache.density),
				(int) (heightInDp * BitmapCache.density)));

		confirmLayout.findViewById(R.id.close).setOnClickListener(new MineDismissListener(this, dialog));

		// With a null title, the title view keeps whatever visibility the layout gives it.
		if (title != null) {
			TextView disTitle = (TextView) confirmLayout
					.findViewById(R.id.title);
			disTitle.setVisibility(View.VISIBLE);
			disTitle.setText(title);
		}

		TextView txtTitle = (TextView) confirmLayout.findViewById(R.id.txt);
		txtTitle.setText(content);

		View confirm = confirmLayout.findViewById(R.id.confirm);

		if (showConfirm) {
			confirm.setVisibility(View.VISIBLE);

			// MineDialogChainListener receives both the dialog and the caller's listener, which
			// may be null when the caller passes none.
			confirm.setOnClickListener(new MineDialogChainListener(this, dialog, confirmListener));

		} else {
			// INVISIBLE rather than GONE, so the button still takes up its space in the layout.
			confirm.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Only updates the three counter texts, for example "x 40". Score ids 13, 17 and 12 are the
	 * same ids the mine code maps to iron, stone and wood.
	 */
	private void showLevelUpDialog() {

		ironCountView.setText("x " + gameManager.getScoreOf(13));
		stoneCountView.setText("x " + gameManager.getScoreOf(17));
		woodCountView.setText("x " + gameManager.getScoreOf(12));
	}

	/**
	 * Requires attack of at least 20, the same threshold used for slots in state 0. The boss
	 * profile must be non-null, which both callers check before calling.
	 */
	private void showRewardDialog() {
		if (gameManager.getCurrentGame().getAttack() >= 20) {
			// fight boss
			Dialog dialog = new Dialog(this, R.style.dialog);
			dialog.setCancelable(true);
			dialog.show();

			View bossView = View.inflate(getApplicationContext(),
					R.layout.fight_boss_dialog, null);

			ImageView btnBoss = (ImageView) bossView
					.findViewById(R.id.pic_boss);

			SeparatedButton btnFight = (SeparatedButton) bossView
					.findViewById(R.id.fight_boss);

			View btnClose = bossView.findViewById(R.id.close_fight);

			PlayerProfile profile = gameManager.getBossProfile();

			// The head image is the boss skin's image, looked up by skin id through
			// GameDataManager.
			Bitmap headImage = BitmapCache.loadImage(GameDataManager.getInstance()
					.getSkin(profile.getSkin().getId(), true).getImagePath());
			btnBoss.setImageBitmap(headImage);
			dialog.setContentView(bossView, DialogLayouts.shopDialogParams());

			// The fight button closes through MineCollectListener and the close button through
			// MineDialogDismissListener; both get this dialog.
			btnFight.setOnClickListener(new MineCollectListener(this, dialog));

			btnClose.setOnClickListener(new MineDialogDismissListener(this, dialog));

		} else {

			showErrorMessage(getString(R.string.txt_error_can_not_build_mine),
					false);
		}
	}

	@Override
	public final void onTick() {

		// Only views that are stored and currently visible are rewritten, so cells whose panel is
		// closed cost nothing.
		for (int index = 0; index < timeViews.length; index++) {
			TextView timeView = timeViews[index];

			if (timeView != null) {

				if (timeView.getVisibility() == View.VISIBLE) {

					Slot2 slot = (Slot2) gameManager.getCurrentGame().expandLandSlots().get("" + (index + 1));

					// This goes negative once the time has passed, and formatDuration then prints
					// 00:00:00.
					long remaining = slot.getTimestamp()
							- gameManager.getElapsedTime();

					timeView.setText(formatDuration(remaining));
				}
			}
		}
	}

	/**
	 * Splits milliseconds into hours, minutes and seconds. For example, 3,725,000 ms is 3,725 s,
	 * which gives 01:02:05. Hours are not wrapped at 24, and negative parts become "00": -5,000 ms
	 * gives -5 seconds, which prints as 00:00:00.
	 */
	private static String formatDuration(long ms) {

		int second = (int) ((ms / 1000) % 60);
		int minute = (int) (((ms / 1000) / 60) % 60);
		int hour = (int) (((ms / 1000) / 60) / 60);

		String seconds = second < 10 && second >= 0 ? "0" + second
				: second >= 10 ? new StringBuilder(String.valueOf(second))
						.toString() : "00";
		String minutes = minute < 10 && minute >= 0 ? "0" + minute
				: minute >= 10 ? new StringBuilder(String.valueOf(minute))
						.toString() : "00";
		String hours = hour < 10 && hour >= 0 ? "0" + hour : hour >= 10 ? new StringBuilder(
				String.valueOf(hour)).toString() : "00";

		String time = new StringBuilder(String.valueOf(hours)).append(":")
				.append(minutes).append(":").append(seconds).toString();

		return time;
	}

	/**
	 * Set when a locked slot is tapped while the boss profile is missing. onAdded reads it to show
	 * the reward dialog once the profile arrives.
	 */
	private boolean bossDataPending;

	@Override
	public final void onRemoved(ChangeEvent delta) {

		super.onRemoved(delta);
		// Both pending flows are dropped, so a later onAdded does not finish them.
		bossDataPending = false;
		gatherPending = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.initNav(savedInstanceState);
		setContentView(R.layout.mine);

		mineGrid = (GridView) findViewById(R.id.mines);

		// The adapter is created empty. If slots must first be fetched, it stays empty until
		// onAdded calls setSlots.
		adapter = new MineGridAdapter2(this, this);

		if (gameManager.getCurrentGame().expandLandSlots() == null
				|| gameManager.isZFlagSet()) {

			showBlockingLoading(getString(R.string.txt_msg_loading));
			gameManager.sendPlayerLand();

		} else {

			adapter.setSlots(gameManager.getCurrentGame().expandLandSlots());
		}

		mineGrid.setAdapter(adapter);
		mineGrid.setOnItemClickListener(this);
		ironCountView = (TextView) findViewById(R.id.mine_num_iron);
		woodCountView = (TextView) findViewById(R.id.mine_num_wood);
		stoneCountView = (TextView) findViewById(R.id.mine_num_stone);

		// Fills the resource counters from the current scores before any change event arrives.
		showLevelUpDialog();

		// The ticker drives onTick; it is stopped in onDestroy.
		refreshTimer = new Ticker(500);
		refreshTimer.setListener(this);
		refreshTimer.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (refreshTimer != null) {
			// Stops the ticker so onTick no longer runs after the activity is gone.
			refreshTimer.stop();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View clickedView, int position,
			long rowId) {

		HashMap<String, Slot2> slots = gameManager.getCurrentGame()
				.expandLandSlots();

		// Slot keys are one-based strings, so grid position 0 reads key "1".
		Slot2 slot = slots.get("" + (position + 1));

		// The cell's view holder is stored as the tag of the clicked view.
		MineViewHolder2 holder = (MineViewHolder2) clickedView.getTag();
		// Non mine slots are ignored.

		if (slot != null) {
			// Before go into any logic, clear all views belong to this view.

			holder.mineView.setVisibility(View.GONE);
			holder.chooseView.setVisibility(View.GONE);
			holder.chooseThreeView.setVisibility(View.GONE);
			holder.circleView.setVisibility(View.GONE);
			holder.modeMineView.setVisibility(View.GONE);
			holder.gatherView.setVisibility(View.GONE);
			holder.sellTowerView.setVisibility(View.GONE);
			holder.upgradeTowerView.setVisibility(View.GONE);

			// The level supplies the target id and mode list used by states 2, 3 and 4.
			Level level = slot.getDeck();

			// Branch order matters: state -1 is tested before content type 14, so a locked slot
			// never takes the tower branch.
			if (slot.getState() == -1) {

				holder.mineView.setVisibility(View.VISIBLE);

				// Without the profile, the reward dialog is deferred until onAdded sees it arrive.
				if (gameManager.getBossProfile() == null) {
					showBlockingLoading(getString(R.string.txt_msg_loading));
					gameManager.sendLandRequest();
					bossDataPending = true;

				} else {
					showRewardDialog();
				}

			} else if (slot.getContentType() == 14) {

				// Tower types other than the five listed keep the background already set.
				switch (slot.getType()) {
				case 1:
					holder.mineView
							.setBackgroundResource(R.drawable.tower_1);
					break;
				case 101:
					holder.mineView
							.setBackgroundResource(R.drawable.tower_101);
					break;
				case 201:
					holder.mineView
							.setBackgroundResource(R.drawable.tower_201);
					break;
				case 301:
					holder.mineView
							.setBackgroundResource(R.drawable.tower_301);
					break;
				case 401:
					holder.mineView
							.setBackgroundResource(R.drawable.tower_401);
					break;
				}

				holder.mineView.setVisibility(View.VISIBLE);

				if (holder.circleView.getVisibility() == View.GONE) {

					holder.circleView.setVisibility(View.VISIBLE);
					holder.sellTowerView.setVisibility(View.VISIBLE);

					// The upgrade button appears only when the slot's extra data reports an
					// upgrade item.
					holder.upgradeTowerView
							.setVisibility(slot.getExtra().hasUpgradeItem() ? View.VISIBLE
									: View.GONE);

				} else if (holder.circleView.getVisibility() == View.VISIBLE) {

					holder.circleView.setVisibility(View.GONE);
					holder.sellTowerView.setVisibility(View.GONE);
					holder.upgradeTowerView.setVisibility(View.GONE);

				}

				holder.circleView.setOnClickListener(new MinePanelHideListener(this, holder));

				holder.sellTowerView
						.setOnClickListener(new MineSellTowerListener(this, holder, slot, position));

				holder.upgradeTowerView
						.setOnClickListener(new MineUpgradeTowerListener(this, holder, slot, position));

			} else if (slot.getState() == 0) {

				// Building needs attack of at least 20; below that, an error appears and the
				// method returns early.
				if (gameManager.getCurrentGame().getAttack() >= 20) {

					// When vip is 0 or less, a message dialog appears, but the build panel still
					// opens.
					if (gameManager.getCurrentGame().getVip() <= 0) {
						showMessageDialog(
								getString(R.string.txt_modifyName3), true,
								new MineEditFocusListener(this));
					}

					holder.circleView.setVisibility(View.VISIBLE);

					holder.chooseView.setVisibility(View.VISIBLE);

					// If any non-null slot has content type 14, the loop stops there with the
					// three-choice layout. Otherwise the normal choose layout wins, whatever the
					// HashMap's iteration order.
					for (String isWorker : slots.keySet()) {

						Slot2 isWorkerSlot = slots.get(isWorker);

						if (isWorkerSlot == null) {
							continue;
						}

						if (isWorkerSlot.getContentType() != 14) {
							holder.chooseView.setVisibility(View.VISIBLE);
							holder.chooseThreeView.setVisibility(View.GONE);

							holder.ironMine = clickedView
									.findViewById(R.id.iron_mine);
							holder.stoneMine = clickedView
									.findViewById(R.id.stone_mine);
							holder.woodMine = clickedView
									.findViewById(R.id.wood_mine);
						} else {
							holder.chooseView.setVisibility(View.GONE);
							holder.chooseThreeView.setVisibility(View.VISIBLE);

							holder.ironMine = clickedView
									.findViewById(R.id.iron_mine_3);
							holder.stoneMine = clickedView
									.findViewById(R.id.stone_mine_3);
							holder.woodMine = clickedView
									.findViewById(R.id.wood_mine_3);
							break;
						}
					}

					holder.circleView.setOnClickListener(new MinePanelHideAllListener(this, holder));

					// The listener numbers match showBuildMineDialog's mine types: 3 for iron, 2
					// for stone and 1 for wood.
					holder.ironMine.setOnClickListener(new MineSlotListener3(this, position));

					holder.stoneMine.setOnClickListener(new MineSlotListener2(this, position));

					holder.woodMine.setOnClickListener(new MineSlotListener1(this, position));

					holder.towerView.setOnClickListener(new BuildTowerListener(this, holder, position));

				} else {
					showErrorMessage(
							getString(R.string.txt_error_can_not_build_mine),
							false);
					// Returning here skips the step that hides the other cells' panels.
					return;
				}

			} else if (slot.getState() == 2) {

				// State 2 offers all three modes and selling; the speed-up button and timer are
				// hidden.
				holder.mineView.setVisibility(View.VISIBLE);
				holder.circleView.setVisibility(View.VISIBLE);
				holder.modeMineView.setVisibility(View.VISIBLE);
				holder.mode1View.setVisibility(View.VISIBLE);
				holder.mode2View.setVisibility(View.VISIBLE);
				holder.mode3View.setVisibility(View.VISIBLE);
				holder.sellView.setVisibility(View.VISIBLE);
				holder.speedUpView.setVisibility(View.GONE);
				holder.timeHarvestView.setVisibility(View.GONE);

				// Pick the mode icons for the mine's resource.

				switch (level.getTarget().getId()) {

				case 13:
					holder.mode1View
							.setBackgroundResource(R.drawable.iron_mode1);

					holder.mode2View
							.setBackgroundResource(R.drawable.iron_mode2);

					holder.mode3View
							.setBackgroundResource(R.drawable.iron_mode3);
					break;
				case 12:
					holder.mode1View
							.setBackgroundResource(R.drawable.wood_mode1);

					holder.mode2View
							.setBackgroundResource(R.drawable.wood_mode2);

					holder.mode3View
							.setBackgroundResource(R.drawable.wood_mode3);
					break;
				case 17:
					holder.mode1View
							.setBackgroundResource(R.drawable.stone_mode1);

					holder.mode2View
							.setBackgroundResource(R.drawable.stone_mode2);

					holder.mode3View
							.setBackgroundResource(R.drawable.stone_mode3);
					break;
				}

				// Handle mode button's click.
				holder.mode1View.setOnClickListener(new MineUpgradeFirstListener(this, holder, position, level));

				holder.mode2View.setOnClickListener(new MineUpgradeSecondListener(this, holder, position, level));

				holder.mode3View.setOnClickListener(new MineUpgradeThirdListener(this, holder, position, level));

				// Every mode and sell listener gets the same level and position, so they act on
				// this slot.
				holder.sellView.setOnClickListener(new MineSellConfirmListener(this, holder, level, position));

			} else if (slot.getState() == 3) {

				// State 3 shows a single mode button carrying the icon of the chosen mode, plus
				// the timer and the speed-up button.
				holder.mineView.setVisibility(View.VISIBLE);

				if (holder.circleView.getVisibility() == View.GONE) {

					holder.circleView.setVisibility(View.VISIBLE);
					holder.modeMineView.setVisibility(View.VISIBLE);
					holder.timeHarvestView.setVisibility(View.VISIBLE);
					holder.sellView.setVisibility(View.GONE);
					holder.mode1View.setVisibility(View.VISIBLE);
					holder.mode2View.setVisibility(View.GONE);
					holder.mode3View.setVisibility(View.GONE);
					holder.speedUpView.setVisibility(View.VISIBLE);

					ArrayList<MineMode> modes = level.getModes();

					// The entry id is compared with the first three modes of the level. For
					// example, on target 17 an id equal to modes.get(1).getId() shows stone_mode2.
					int id = slot.getEntry().getId();

					if (level.getTarget().getId() == 13) {

						if (id == modes.get(0).getId()) {

							holder.mode1View
									.setBackgroundResource(R.drawable.iron_mode1);

						} else if (id == modes.get(1).getId()) {
							holder.mode1View
									.setBackgroundResource(R.drawable.iron_mode2);

						} else if (id == modes.get(2).getId()) {
							holder.mode1View
									.setBackgroundResource(R.drawable.iron_mode3);
						}
					}

					if (level.getTarget().getId() == 17) {
						if (id == modes.get(0).getId()) {

							holder.mode1View
									.setBackgroundResource(R.drawable.stone_mode1);

						} else if (id == modes.get(1).getId()) {

							holder.mode1View
									.setBackgroundResource(R.drawable.stone_mode2);

						} else if (id == modes.get(2).getId()) {

							holder.mode1View
									.setBackgroundResource(R.drawable.stone_mode3);
						}
					}

					if (level.getTarget().getId() == 12) {
						if (id == modes.get(0).getId()) {
							holder.mode1View
									.setBackgroundResource(R.drawable.wood_mode1);
						} else if (id == modes.get(1).getId()) {
							holder.mode1View
									.setBackgroundResource(R.drawable.wood_mode2);
						} else if (id == modes.get(2).getId()) {
							holder.mode1View
									.setBackgroundResource(R.drawable.wood_mode3);
						}
					}

					long remaining = slot.getTimestamp()
							- gameManager.getElapsedTime();

					holder.timeHarvestView.setText(formatDuration(remaining));

					// Registers this cell's timer so that onTick keeps it counting down.
					timeViews[position] = holder.timeHarvestView;

				} else if (holder.circleView.getVisibility() == View.VISIBLE) {

					holder.circleView.setVisibility(View.GONE);
					holder.modeMineView.setVisibility(View.GONE);
				}

				holder.circleView.setOnClickListener(new MinePanelCloseListener(this, holder));

				holder.mode1View.setOnClickListener(new MinePanelHideAltListener(this, holder));

				holder.speedUpView.setOnClickListener(new MineLevelListener(this, holder, slot, position));

			} else if (slot.getState() == 4) {

				holder.mineView.setVisibility(View.VISIBLE);

				// Request server to collect

				showBlockingLoading(getString(R.string.txt_msg_submitting));
				// The server is told the one-based slot key. The gather dialog shows when onAdded
				// receives the reply.
				gameManager.sendLand4(position + 1);
				gatherPending = true;
				gatherCount = slot.getEntry().getAmount();

				// Target ids other than 13, 17 and 12 keep the previous gatherModeIndex.
				if (level.getTarget().getId() == 13) {
					gatherModeIndex = 0;

				} else if (level.getTarget().getId() == 17) {
					gatherModeIndex = 2;

				} else if (level.getTarget().getId() == 12) {
					gatherModeIndex = 1;
				}

			}

			// Hide other panels.

			for (int index = 0; index < parent.getChildCount(); index++) {
				// Every other child has its choose, choose_3, circle, mode_mine, sell_tower and
				// upgrade_tower views hidden, so only the clicked cell keeps an open panel.
				if (index != position) {
					View choose = parent.getChildAt(index).findViewById(
							R.id.choose);
					View three = parent.getChildAt(index).findViewById(
							R.id.choose_3);
					View circle = parent.getChildAt(index).findViewById(
							R.id.circle);
					View modeMine = parent.getChildAt(index).findViewById(
							R.id.mode_mine);
					View sellTower = parent.getChildAt(index).findViewById(
							R.id.sell_tower);
					View upgradeTower = parent.getChildAt(index).findViewById(
							R.id.upgrade_tower);
					choose.setVisibility(View.GONE);
					circle.setVisibility(View.GONE);
					modeMine.setVisibility(View.GONE);
					sellTower.setVisibility(View.GONE);
					upgradeTower.setVisibility(View.GONE);
					three.setVisibility(View.GONE);
				}
			}

		}

	}

}

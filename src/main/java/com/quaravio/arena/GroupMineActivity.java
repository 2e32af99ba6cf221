/*
 * Shows one group's mine slots in a grid and lets the player act on a slot according to its
 * content and state. Slot data is read from gameManager.lookupFeature(groupId); when it is missing
 * or marked ready, sendGroupInfoRequest is sent, and the answer arrives as change 48 in onAdded. A
 * tap hides every action view on the slot, then opens the one panel its state allows, mostly only
 * for members whose rank allows it. Harvest countdowns are registered in timerLabels by
 * onItemClick and updated by the Ticker through onTick. A gather request sets waitingForGather so
 * that the next change 48 shows the gathered-item dialog.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaravio.model.ItemCode;
import com.quaravio.model.PlayerData;
import com.quaravio.model.RankedMatch;
import com.quaravio.request.BaseRequest;
import com.quaravio.request.ChangeEvent;
import com.quaravio.request.GameDataManager;
import com.quaravio.util.BitmapCache;
import com.garvonor.android.timer.TickListener;
import com.garvonor.android.timer.Ticker;

import java.util.ArrayList;

// grid of a group's mine slots with the actions allowed for each slot
public class GroupMineActivity extends NavActivity implements
		AdapterView.OnItemClickListener, TickListener {
	/**
	 * Intent extra key that carries the group id into onCreate.
	 */
	public static String EXTRA_GROUP_ID = "Pass Group Id";

	String groupId;
	private GridView mineGrid;
	private MineGridAdapter mineAdapter;
	/**
	 * Set just before a gather request; the next change 48 shows the gather dialog and clears it,
	 * and a failure in onRemoved clears it too.
	 */
	private boolean waitingForGather;
	/**
	 * The member's rank in the group: 16, or 3 with a stats rank of "3" or "1", passes the
	 * permission checks in onItemClick.
	 */
	private int groupRank;

	private Ticker refreshTimer;
	/**
	 * One slot per grid position 0 to 5; an entry is set when a state-3 slot's timer is shown and
	 * read by onTick.
	 */
	private TextView[] timerLabels = new TextView[6];

	/**
	 * Turns milliseconds into HH:MM:SS with two-digit minutes and seconds. 3725000 gives 3725 s,
	 * so hh=1, mi=2, ss=5 and "01:02:05". Hours aren't wrapped, so 100 h prints "100". Negative
	 * input leaves every part at "00": -1500 gives ss=-1, which matches no branch.
	 */
	private static String formatDuration(long unTimed) {
		int ss = (int) (unTimed / 1000L % 60);
		int mi = (int) (unTimed / 1000L / 60L % 60);
		int hh = (int) (unTimed / 1000L / 60L / 60L);

		String showMS = "00";
		String showMI = "00";
		String showHH = "00";
		if (ss < 10 && ss >= 0) {
			showMS = "0" + ss;
		} else if (ss >= 10) {
			showMS = ss + "";
		}

		if (mi < 10 && mi >= 0) {
			showMI = "0" + mi;
		} else if (mi >= 10) {
			showMI = mi + "";
		}

		if (hh < 10 && hh >= 0) {
			showHH = "0" + hh;
		} else if (hh >= 10) {
			showHH = hh + "";
		}
		return showHH + ":" + showMI + ":" + showMS;
	}

	/**
	 * Recomputes the remaining time for each visible registered label as the slot's timestamp
	 * minus the manager's elapsed time.
	 */
	@Override
	public final void onTick() {
		for (int i = 0; i < timerLabels.length; i++) {
			TextView label = timerLabels[i];
			// Hidden labels are skipped, but their entries stay in the array.
			if ((label != null) && (label.getVisibility() == View.VISIBLE)) {
				RankedMatch match = (RankedMatch) gameManager.lookupFeature(groupId).getSlots()
						.get(i);
				label.setText(formatDuration(match.getTimestamp()
						- gameManager.getElapsedTime()));
			}
		}
	}

	@Override
	public final void onAdded(ChangeEvent change) {
		super.onAdded(change);
		if (change.containsAny(48)) {

			// A null slot list or a ready flag means the cached data is unusable, so it is fetched
			// again and the grid is left as it is.
			if ((gameManager.lookupFeature(groupId).getSlots() == null)
					|| (gameManager.lookupFeature(groupId).isReady())) {
				// retry
				showBlockingLoading(getString(R.string.txt_msg_loading));
				gameManager.sendGroupInfoRequest(groupId, 64);
				return; 
			}
			mineAdapter.setMines(gameManager.lookupFeature(groupId).getSlots());
			// The gather result is shown once, on the first change 48 after a gather request.
			if (waitingForGather) {
				waitingForGather = false;
				final Dialog dialog = new Dialog(this, R.style.dialog);
				dialog.setCancelable(true);
				View v = View.inflate(this, R.layout.gather_dialog, null);
				dialog.show();
				// The size is 360 by 240 density-independent units, scaled by BitmapCache.density.
				dialog.setContentView(v, new ViewGroup.LayoutParams(
						(int) (360.0F * BitmapCache.density),
						(int) (240.0F * BitmapCache.density)));
				ImageView gatherIcon = (ImageView) v
						.findViewById(R.id.gather_icon);
				// The change source must be an ItemCode; its id picks the consumable whose image
				// is shown.
				ItemCode source = (ItemCode) change.getSource();
				Bitmap image = BitmapCache.loadImage(GameDataManager
						.getInstance().getConsumable(source.getId()).getImagePath());
				gatherIcon
						.setBackgroundDrawable(new BitmapDrawable(
								image));
				((TextView) v.findViewById(R.id.gather_count)).setText(getString(R.string.txt_msg_multy)+"1");
				v.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}

				});
			}
		}
	}

	/**
	 * A failed request ends any pending gather. Error codes 804 and 6 trigger a reload of the
	 * group's slots; other codes need no action here.
	 */
	@Override
	public final void onRemoved(ChangeEvent change) {
		super.onRemoved(change);
		waitingForGather = false;
		BaseRequest r = (BaseRequest) change.getSource();
		switch (r.getErrorCode()) {
		case 804:
		case 6:
			showBlockingLoading(getString(R.string.txt_msg_updating));
			gameManager.sendGroupInfoRequest(groupId, 64);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.initNav(savedInstanceState);
		setContentView(R.layout.group_mine);
		mineGrid = (GridView) findViewById(R.id.group_mines);
		groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
		// Read once at creation; a rank change is not picked up until the screen is reopened.
		groupRank = gameManager.getCurrentGame().getGroupRank(
				groupId);
		PlayerData d = gameManager.lookupFeature(groupId);
		mineAdapter = new MineGridAdapter(this, this);
		// Uses the cache when it has slots and isn't flagged ready; otherwise the grid stays empty
		// until change 48 fills it.
		if ((d.getSlots() != null) && (!d.isReady())) {
			mineAdapter.setMines(d.getSlots());
		} else {
			showBlockingLoading(getString(R.string.txt_msg_loading));
			gameManager.sendGroupInfoRequest(groupId, 64);
		}
		mineGrid.setAdapter(mineAdapter);
		mineGrid.setOnItemClickListener(this);

		// Started here and stopped in onDestroy, so ticks don't outlive the screen.
		refreshTimer = new Ticker(500);
		refreshTimer.setListener(this);
		refreshTimer.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (refreshTimer != null)
			refreshTimer.stop();
	}

	/**
	 * Every branch reads the slot view's MineViewHolder from the view tag, so the adapter must
	 * have set it.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		int index = position;
		PlayerData d = gameManager.lookupFeature(groupId);
		ArrayList<RankedMatch> slots = d.getSlots();

		// A null slot means the position is locked.
		RankedMatch mine = slots.get(index);
		MineViewHolder mh = (MineViewHolder) view.getTag();
		if (mine == null) {
			mh.crystalView.setVisibility(View.VISIBLE);
			// The number passed is 10 times the 1-based position, e.g. index 2 gives 30.
			showErrorMessage(getString(R.string.txt_error_possess_land, 10*(index+1)), false);
			return;
		}
		// Every action view is hidden before the branch for the slot's content or state decides
		// what to show.
		mh.crystalView.setVisibility(View.GONE);

		mh.circleIcon.setVisibility(View.GONE);
		mh.sellIcon.setVisibility(View.GONE);
		mh.upgradeIcon.setVisibility(View.GONE);
		mh.timeHarvestText.setVisibility(View.GONE);
		mh.gatherIcon.setVisibility(View.GONE);
		mh.chooseView.setVisibility(View.GONE);
		mh.chooseThreeView.setVisibility(View.GONE);
		mh.bloodBar.setVisibility(View.GONE);

		// Content type 14 is drawn as a tower picked by its type code; an unknown code keeps the
		// current background.
		if (mine.getContentType() == 14) {

			switch (mine.getType()) {
			case 10:
				mh.crystalView.setBackgroundResource(R.drawable.tower_1);
				break;
			case 1010:
				mh.crystalView.setBackgroundResource(R.drawable.tower_101);
				break;
			case 2010:
				mh.crystalView.setBackgroundResource(R.drawable.tower_201);
				break;
			case 3010:
				mh.crystalView.setBackgroundResource(R.drawable.tower_301);
				break;
			case 4010:
				mh.crystalView.setBackgroundResource(R.drawable.tower_401);
				break;
			default:
				break;
			}

			mh.crystalView.setVisibility(View.VISIBLE);
			// Members who fail the rank check see only the picture.
			if (groupRank != 16
					&& (groupRank != 3 || (!"3".equals(d.getStats().getRank())
							&& !"1".equals(d.getStats().getRank())))) {
				return;
			}
			if (mh.circleIcon.getVisibility() == View.GONE) {
				mh.circleIcon.setVisibility(View.VISIBLE);
				mh.sellIcon.setVisibility(View.VISIBLE);
				mh.upgradeIcon.setVisibility(mine.getExtra()
						.hasUpgradeItem() ? View.VISIBLE : View.GONE);
			}

			else {
				if (mh.circleIcon.getVisibility() == View.VISIBLE) {
					mh.circleIcon.setVisibility(View.GONE);
					mh.sellIcon.setVisibility(View.GONE);
					mh.upgradeIcon.setVisibility(View.GONE);

				}
			}

			mh.circleIcon.setOnClickListener(new HideMineDialogsListener(this, mh));
			mh.sellIcon.setOnClickListener(new ConfirmSellTowerListener(this, mh, mine, index));
			mh.upgradeIcon.setOnClickListener(new ConfirmUpgradeTowerListener(this, mh, mine, index));
		}

		else if (mine.getState() == 0) {

			// leader and elder can put into mine
			if (groupRank != 16
					&& (groupRank != 3 || (!"3".equals(d.getStats().getRank())
							&& !"1".equals(d.getStats().getRank())))) {
				return;
			}
			// Building needs countActiveItems of at least 10 times the filled slots plus 10; with
			// 2 filled slots, 30 are needed.
			if (gameManager
					.lookupFeature(groupId).countActiveItems() < (10 * gameManager.lookupFeature(groupId).countFilledSlots()) + 10) {

				showErrorMessage(getString(R.string.txt_error_not_enough_people) , false);
				return;
			}
			// The three-choice panel is used unless some slot already holds content type 14, in
			// which case the smaller panel and its own child views are used.
			mh.circleIcon.setVisibility(View.VISIBLE);
			mh.chooseThreeView.setVisibility(View.VISIBLE);
			mh.chooseExtraView = view.findViewById(R.id.property_mine_3);
			mh.chooseAltView = view.findViewById(R.id.crystal_mine2_3);
			for (RankedMatch m : slots) {
				if ((m != null) && (m.getContentType() == 14)) {
					mh.chooseThreeView.setVisibility(View.GONE);
					mh.chooseView.setVisibility(View.VISIBLE);
					mh.chooseExtraView = view
							.findViewById(R.id.property_mine);
					mh.chooseAltView = view.findViewById(R.id.crystal_mine2);
				}
			}
			mh.circleIcon.setOnClickListener(new HideCrystalDialogsListener(this, mh));
			mh.chooseAltView.setOnClickListener(new BuildCrystalMineListener(this, mh, index));
			mh.chooseExtraView.setOnClickListener(new PropertyMineBuildListener(this, mh, index));
			mh.towerView.setOnClickListener(new TowerBuildListener(this, mh, index));
		} else if (mine.getState() == 3) {
			// The blood bar gets the deck target's value and that value minus the ranked count,
			// e.g. target 100 and count 30 give 100 and 70.
			mh.crystalView.setVisibility(View.VISIBLE);
			mh.bloodBar.setBloodValues(mine.getDeck().getTarget()
					.getValue(),
					(mine.getDeck().getTarget().getValue() - mine
							.getRankedCount()));
			mh.bloodBar.setVisibility(View.VISIBLE);
			if (mh.circleIcon.getVisibility() == View.GONE) {
				mh.circleIcon.setVisibility(View.VISIBLE);

				mh.timeHarvestText.setVisibility(View.VISIBLE);
				if (groupRank != 16
						&& (groupRank != 3 || (!"3".equals(d.getStats().getRank())
								&& !"1".equals(d.getStats().getRank())))) {
					mh.sellIcon.setVisibility(View.GONE);
				} else {
					mh.sellIcon.setVisibility(View.VISIBLE);
				}
				// The label is registered in timerLabels so that onTick keeps updating it after
				// this first value.
				long timePassed = mine.getTimestamp()- gameManager.getElapsedTime();
				mh.timeHarvestText.setText(formatDuration(timePassed));
				timerLabels[index] = mh.timeHarvestText;
			}

			else {
				if (mh.circleIcon.getVisibility() == View.VISIBLE) {
					mh.circleIcon.setVisibility(View.GONE);
					mh.sellIcon.setVisibility(View.GONE);
					mh.timeHarvestText.setVisibility(View.GONE);

				}
			}

			mh.circleIcon.setOnClickListener(new HidePanelsListener(this, mh));
			mh.sellIcon.setOnClickListener(new SellMineListener(this, mh, mine, index));
		} else if (mine.getState() == 4) {
			// Type 40 picks the crystal picture; any other type picks the property picture.
			mh.crystalView.setBackgroundResource(mine.getType() == 40 ? R.drawable.crystal_mine_1
					: R.drawable.property_mine_1);
			mh.crystalView.setVisibility(View.VISIBLE);
			mh.bloodBar.setBloodValues(mine.getDeck().getTarget().getValue(),
					mine.getDeck().getTarget().getValue() - mine.getRankedCount());
			mh.bloodBar.setVisibility(View.VISIBLE);
			if (groupRank != 16
					&& (groupRank != 3 || (!"3".equals(d.getStats().getRank())
							&& !"1".equals(d.getStats().getRank())))) {
				return;
			}
			// Gathering runs at once with no panel.
			showBlockingLoading(getString(R.string.txt_msg_submitting));
			waitingForGather = true;
			// The server takes a 1-based slot number, so index 0 is sent as 1.
			gameManager.sendGroupLandGather(index + 1, groupId);
		} else if (mine.getState() == 5) {
			// The reject picture follows the same type 40 rule as the state-4 branch.
			mh.crystalView.setBackgroundResource(mine.getType() == 40 ? R.drawable.crystal_reject
					: R.drawable.property_reject);
			mh.crystalView.setVisibility(View.VISIBLE);
			mh.bloodBar.setBloodValues(mine.getDeck().getTarget().getValue(),
					mine.getDeck().getTarget().getValue() - mine.getRankedCount());
			mh.bloodBar.setVisibility(View.VISIBLE);
			if (groupRank != 16
					&& (groupRank != 3 || (!"3".equals(d.getStats().getRank())
							&& !"1".equals(d.getStats().getRank())))) {
				return;
			}
			if (mh.circleIcon.getVisibility() == View.GONE) {
				mh.circleIcon.setVisibility(View.VISIBLE);
				mh.sellIcon.setVisibility(View.VISIBLE);
			} else if (mh.circleIcon.getVisibility() == View.VISIBLE) {
				mh.circleIcon.setVisibility(View.GONE);
				mh.sellIcon.setVisibility(View.GONE);
			}
			mh.circleIcon.setOnClickListener(new HideSellDialogsListener(this, mh));
			mh.sellIcon.setOnClickListener(new ConfirmSellMineListener(this, mh, mine, index));
		}

		// hide the action views of all other slots
		for (int i = 0; i < parent.getChildCount(); i++) {
			// Clears the action views in every other grid child. The child index is compared with
			// the adapter position, and the rank-check returns above leave this loop out.
			if (i != index) {
				View dummy = parent.getChildAt(i).findViewById(R.id.sell);
				View circleDummy = parent.getChildAt(i)
						.findViewById(R.id.circle);
				View timeHarvestDummy = parent.getChildAt(i)
						.findViewById(R.id.time_harvest);
				View chooseDummy = parent.getChildAt(i)
						.findViewById(R.id.choose);
				View upgradeDummy = parent.getChildAt(i)
						.findViewById(R.id.upgrade);
				View chooseThreeDummy = parent.getChildAt(i)
						.findViewById(R.id.choose_3);
				dummy.setVisibility(View.GONE);
				circleDummy.setVisibility(View.GONE);
				timeHarvestDummy.setVisibility(View.GONE);
				chooseDummy.setVisibility(View.GONE);
				upgradeDummy.setVisibility(View.GONE);
				chooseThreeDummy.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Shows a dialog sized width by height density-independent units. When singleChoice is set,
	 * the confirm view dismisses the dialog before calling listener. Otherwise only the close view
	 * is available.
	 */
	public final void showConfirmDialog(final String title, String txt,
			boolean singleChoice, final View.OnClickListener listener, final int width, final int height) {
		final Dialog confirmDialog = new Dialog(GroupMineActivity.this,
				R.style.dialog);
		confirmDialog.setCancelable(true);
		confirmDialog.show();
		View alertView = View.inflate(GroupMineActivity.this,
				R.layout.cancelable_confirm_dialog, null);

		confirmDialog.setContentView(alertView, new ViewGroup.LayoutParams(
				(int) (width * BitmapCache.density),
				(int) (height * BitmapCache.density)));
		alertView.findViewById(R.id.close).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						confirmDialog.dismiss();
					}
				});
		// With a null title the title view keeps its layout visibility.
		if (title != null) {
			TextView titleLabel = (TextView) alertView.findViewById(R.id.title);
			titleLabel.setVisibility(View.VISIBLE);
			titleLabel.setText(title);
		}
		TextView msgView = (TextView) alertView.findViewById(R.id.txt);

		msgView.setText(txt);
		View yesView = alertView.findViewById(R.id.confirm);
		if (singleChoice) {
			yesView.setVisibility(View.VISIBLE);

			yesView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					confirmDialog.dismiss();
					listener.onClick(v);
				}
			});
		} else
			yesView.setVisibility(View.INVISIBLE);

	}
}

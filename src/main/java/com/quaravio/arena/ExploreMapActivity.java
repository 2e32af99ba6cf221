/*
 * Runs one explore map, where each spin of a disk moves the player along the map's steps. onRoll
 * checks that a spin is allowed, marks the game manager busy, clears the state of the last roll
 * and asks the game manager to roll from the saved step. The roll result arrives as a change event
 * in onAdded, which fills the boss and reward fields and sets the disk's target. The disk and map
 * listener callbacks then move the map and, in onMoveEnd, show the landing message and reward and
 * post numbered messages to messageHandler. The idle flag gates new rolls, finish() and refreshes,
 * and refresh() pulls energy and the saved step from the current profile.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaravio.core.ExploreRollRequest;
import com.quaravio.model.AttackerMonster;
import com.quaravio.model.DefenderMonster;
import com.quaravio.model.Enemy;
import com.quaravio.model.ExploreData;
import com.quaravio.model.ExploreProgress;
import com.quaravio.model.Hero;
import com.quaravio.model.ItemCode;
import com.quaravio.model.PlayerProfile;
import com.quaravio.request.ChangeEvent;
import com.quaravio.request.GameDataManager;
import com.quaravio.ui.DiskListener;
import com.quaravio.ui.DiskView;
import com.quaravio.ui.ExploreMapView;
import com.quaravio.ui.MoveListener;
import com.quaravio.util.BitmapCache;

public class ExploreMapActivity extends BaseTowerActivity implements
		DiskListener, MoveListener {
	ExploreMapView exploreMap;

	private DiskView disk;

	private TextView engText;
	private TextView stepText;

	/**
	 * True when no roll is in progress; onRoll, refresh-on-event and finish() all do nothing while
	 * it is false.
	 */
	boolean idle;
	/**
	 * Set by onRoll and cleared by the first onMoveEnd after it, so that only a roll-driven move
	 * shows a landing result.
	 */
	private boolean rolling;
	boolean bossFlag;
	/**
	 * Set once a roll-result event has arrived; onMoveStep checks it to decide between moving the
	 * map and abandoning the roll.
	 */
	private boolean eventReady;

	Long bossId;
	private String bossName;

	private ItemCode reward;
	private int engCount;

	TextView rewardText;
	View rewardLayout;
	private ImageView rewardIcon;
	private TextView rewardNum;
	boolean rewardShown;
	/**
	 * When set, the next onResume clears it and posts message 4 exactly once.
	 */
	boolean resumePending;

	ExploreData exploreData;

	@Override
	protected void onResume() {
		super.onResume();
		if (resumePending) {
			resumePending = false;
			messageHandler.sendEmptyMessage(4);
		}
	}

	Handler messageHandler = new ExploreMapHandler(this);

	private void initViews() {
		setContentView(R.layout.explore_map_activity);

		exploreMap = (ExploreMapView) findViewById(R.id.explore);

		engText = (TextView) findViewById(R.id.eng);

		stepText = (TextView) findViewById(R.id.step);
		disk = (DiskView) findViewById(R.id.disk);

		rewardLayout = findViewById(R.id.reward_layout);
		rewardText = (TextView) findViewById(R.id.reward_txt);
		rewardNum = (TextView) findViewById(R.id.reward_num);
		rewardIcon = (ImageView) findViewById(R.id.reward_icon);

		exploreMap.setOnMoveListener(this);
		exploreMap.setExplore(exploreData);
		exploreMap.setStep(0);
		disk.setListener(this);

		// The label counts from the first step index, so a map with 11 steps shows "0 / 10".
		stepText.setText("0 / " + (exploreData.getSteps().size() - 1));
		// Called after setStep(0) so that a saved progress replaces the starting position.
		refresh();
	}

	private void showEndReward() {
		final View v = View.inflate(this, R.layout.explore_end_reward, null);
		// With no reward there is nothing to show, so the screen closes at once.
		if (reward == null) {
			finish();
		} else {
			ImageView icon = (ImageView) v.findViewById(R.id.item);
			View rlExp = v.findViewById(R.id.rl_exp);
			View rlGold = v.findViewById(R.id.rl_gold);
			TextView tvExp = (TextView) v.findViewById(R.id.exp_num);
			TextView tvGold = (TextView) v.findViewById(R.id.gold_num);
			
			// The reward kind picks the lookup table for the icon; only the kind 11 lookup is
			// null-checked, and other kinds leave the icon hidden.
			switch (reward.getKind()) {
			case 3: {
				AttackerMonster armor = GameDataManager.getInstance().getEquipment(reward.getId());
				icon.setVisibility(View.VISIBLE);
				icon.setImageBitmap(BitmapCache.loadImage(armor.getImagePath()));
				break;
			}
			case 2: {
				DefenderMonster gem = GameDataManager.getInstance().getConsumable(reward.getId());
				icon.setVisibility(View.VISIBLE);
				icon.setImageBitmap(BitmapCache.loadImage(gem.getImagePath()));
				break;
			}
			case 9: {
				Enemy skill = GameDataManager.getInstance().getSkill(reward.getId());
				icon.setVisibility(View.VISIBLE);
				icon.setImageBitmap(BitmapCache.loadImage(skill.getImagePath()));
				break;
			}
			case 11: {
				Hero hero = GameDataManager.getInstance().getWeapon(reward.getId());
				if (hero != null) {
					icon.setVisibility(View.VISIBLE);
					icon.setImageBitmap(BitmapCache.loadImage(hero.getImagePath()));
				}
				break;
			}
			default:
				break;
			}
			
			// explore 1 grants experience, explore 2 grants gold
			switch (exploreData.getId()) {
			case 1:
				rlExp.setVisibility(View.VISIBLE);
				tvExp.setText("+" + 250);
				break;
			case 2:
				rlGold.setVisibility(View.VISIBLE);
				tvGold.setText("+" + 1200);
				break;
			default:
				break;
			}
			final Dialog rewardDialog = new Dialog(this, R.style.dialog);
			rewardDialog.setContentView(v);
			rewardDialog.show();

			// The window flags and full-screen size are applied after show(), once the dialog's
			// window exists.
			rewardDialog.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			rewardDialog.getWindow().setLayout(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);
			
			// Tapping anywhere on the reward view dismisses the dialog, and dismissing it closes
			// the activity.
			rewardDialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					finish();
				}
			});

			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rewardDialog.dismiss();
				}
			});
		}
	}

	public void refresh() {
		PlayerProfile user = gameManager.getCurrentGame();
		engCount = user.getEnergy();
		engText.setText(engCount + "");

		ExploreProgress p = user.getExploreProgress(exploreData.getId());
		// With no saved progress the map starts at step 0; a progress whose time is later than the
		// game manager's elapsed time closes the screen instead, e.g. time 500 against elapsed
		// 300.
		if (p == null) {
			exploreMap.setStep(0);
		} else if (p.getTime() > gameManager.getElapsedTime()) {
			finish();
		} else {
			exploreMap.setStep(p.getStep());
		}
	}

	@Override
	public void updateStep(int currentStep) {
		stepText.setText(currentStep + " / " + (exploreData.getSteps().size() - 1));
	}

	@Override
	public void onAdded(ChangeEvent event) {
		super.onAdded(event);
		// Event 2 refreshes only while idle, so a roll in progress is not moved back by setStep in
		// refresh().
		if (event.containsAny(2) && idle) {
			refresh();
		}
		// result of an explore roll
		if (event.containsAny(274)) {
			// eventReady is set even when the source is not an ExploreRollRequest; the boss and
			// reward fields then keep the null values onRoll left them.
			eventReady = true;

			if (event.getSource() instanceof ExploreRollRequest) {
				ExploreRollRequest moveData = (ExploreRollRequest) event.getSource();

				bossFlag = moveData.isBoss();

				reward = moveData.getReward();

				disk.setTarget(moveData.getDiskTarget());
				bossId = moveData.getBossId();
				bossName = moveData.getBossName();
			}
		}

	}

	@Override
	public void onMoveEnd() {
		// A move end while not rolling only returns the screen to idle and reloads the display.
		if (rolling) {
			rolling = false;

			String text = null;
			switch (exploreMap.getMoveEndType()) {
			case 1:
				text = getString(R.string.txt_msg_mission_reward_txt_small);
				break;
			case 2:
				text = getString(R.string.txt_msg_mission_reward_txt_largel);
				break;
			case 3:
				text = getString(R.string.txt_msg_explore_get_eng);
				break;
			case 4:
				text = getString(R.string.txt_msg_mission_track_txt);
				break;
			case 5:
				// Type 5 formats the boss name from the roll result into the message.
				text = getString(R.string.txt_emsg_explore_fight_boss, bossName);
				break;
			// The end reward returns early: idle must be true before showEndReward, or the
			// dialog's dismiss, calls finish(), which does nothing otherwise.
			case 6:
				// end of the map: show the final reward
				idle = true;
				showEndReward();
				gameManager.setBusy(false);
				return;
			default:
				break;
			}

			if (text != null) {
				// The message is shown with two trailing spaces, ahead of the reward number.
				rewardShown = true;
				rewardText.setText(text + "  ");
				if (reward != null) 
				switch (reward.getKind()) {
				case 0:
					// item id 0 means gold, anything else diamonds
					if (reward.getId() == 0) {
						rewardIcon.setVisibility(View.VISIBLE);
						rewardIcon
								.setImageResource(R.drawable.task_icon_gold);
						rewardNum.setVisibility(View.VISIBLE);
						rewardNum.setText(" +"
								+ reward.getValue());
						break;
					}
					rewardIcon.setVisibility(View.VISIBLE);
					rewardIcon.setImageResource(R.drawable.icon_task_diamond_2);
					rewardNum.setVisibility(View.VISIBLE);
					rewardNum.setText(" +"
							+ reward.getValue());
					break;
				// Kind 17 reads its icon from the consumable table, as kind 2 does.
				case 17: {
					DefenderMonster crown = GameDataManager.getInstance().getConsumable(reward.getId());

					rewardIcon.setVisibility(View.VISIBLE);
					rewardIcon.setImageBitmap(BitmapCache
							.loadImage(crown.getImagePath()));
				}
					break;
				case 3: {
					AttackerMonster armor = GameDataManager.getInstance()
							.getEquipment(reward.getId());
					rewardIcon.setVisibility(View.VISIBLE);
					rewardIcon.setImageBitmap(BitmapCache
							.loadImage(armor.getImagePath()));

				}
					break;
				case 2: {
					DefenderMonster gem = GameDataManager.getInstance()
							.getConsumable(reward.getId());
					rewardIcon.setVisibility(View.VISIBLE);
					rewardIcon.setImageBitmap(BitmapCache
							.loadImage(gem.getImagePath()));
				}
					break;
				case 9: {
					Enemy skill = GameDataManager.getInstance()
							.getSkill(reward.getId());
					rewardIcon.setVisibility(View.VISIBLE);
					rewardIcon.setImageBitmap((BitmapCache
							.loadImage(skill.getImagePath())));
				}
					break;
				case 11: {
					Hero hero = GameDataManager.getInstance()
							.getWeapon(reward.getId());
					if (hero != null) {
						rewardIcon.setVisibility(View.VISIBLE);
						rewardIcon.setImageBitmap((BitmapCache
								.loadImage(hero.getImagePath())));
					}
				}

					break;
				case 201:
					rewardIcon.setVisibility(View.VISIBLE);
					rewardIcon.setImageResource(R.drawable.icon_gold_item);
					rewardNum.setVisibility(View.VISIBLE);
					rewardNum.setText(" +"
							+ reward.getValue());
					break;
				case 202:
					rewardIcon.setVisibility(View.VISIBLE);
					rewardIcon.setImageResource(R.drawable.icon_task_diamond_2);
					rewardNum.setVisibility(View.VISIBLE);
					rewardNum.setText(" +"
							+ reward.getValue());
					break;
				default:
					break;
				}
			}

			// A boss landing with a boss id posts message 1 now and message 3 after 2000 ms, a
			// type 4 landing posts 1 now and 2 after 2000 ms, and every other type posts 2 at
			// once.
			if (exploreMap.getMoveEndType() == 5 && bossId != null) {
				messageHandler.sendEmptyMessage(1);
				messageHandler.sendEmptyMessageDelayed(3, 2000);
			} else if (exploreMap.getMoveEndType() == 4) {
				messageHandler.sendEmptyMessage(1);
				messageHandler.sendEmptyMessageDelayed(2, 2000);
			} else {
				if (exploreMap.getMoveEndType() != 6)
					messageHandler.sendEmptyMessage(2);
			}
		} else {
			messageHandler.sendEmptyMessage(1);
			idle = true;
			gameManager.setBusy(false);
			refresh();
		}
	}

	@Override
	public void onMoveStep(int steps) {

		// No roll result arrived before the disk stopped, so the roll is abandoned and the screen
		// is idle again without moving the map.
		if (!eventReady) {
			rolling = false;
			bossId = null;
			idle = true;
			gameManager.setBusy(false);
		} else {
			// 改变当前阶段
			engText.setText((engCount - 1) + "");
			exploreMap.stepBy(steps,true);
		}

	}

	@Override
	public void onRemoved(ChangeEvent event) {
		super.onRemoved(event);
		// A removal event during a roll resets to idle, points the disk at target 1 and reloads
		// the user behind a blocking loading view.
		if (!idle) {
			idle = true;
			disk.setTarget(1);
			showBlockingLoading(getString(R.string.txt_msg_loading));
			gameManager.reloadUser();
		}
	}

	@Override
	public void finish() {
		// Calls while not idle are dropped, so the screen cannot close in the middle of a roll; a
		// close that goes through also clears the busy flag.
		if (idle) {
			gameManager.setBusy(false);
			super.finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.initNav(savedInstanceState);

		// The intent extra "EXPLORE" picks the map and defaults to 1.
		exploreData = GameDataManager.getInstance().getExplore(getIntent().getIntExtra("EXPLORE", 1));
		if (exploreData == null) {
			// finish() only works while idle, which is still false here
			idle = true;
			finish();
		} else {
			initViews();
			addCloseButton(true);
			// Set last, once the views and close button exist, so the first roll can start.
			idle = true;
		}
	}

	public void onRoll(View v) {
		if (idle) {
			// Clears the last landing's reward panel before checking energy.
			rewardLayout.setVisibility(View.GONE);
			rewardIcon.setVisibility(View.GONE);
			rewardNum.setVisibility(View.GONE);
			if (hasEnergy()) {
				gameManager.setBusy(true);

				// Reset before the spin, so onAdded and onMoveEnd see only this roll's result.
				reward = null;
				idle = false;
				rolling = true;
				bossId = null;
				eventReady = false;
				bossName = null;

				disk.startSpin();

				ExploreProgress p = gameManager.getCurrentGame().getExploreProgress(exploreData.getId());
				int step = 0;
				if (p != null) {
					step = p.getStep();
				}
				gameManager.rollExplore(exploreData.getId(), step);
			}
		}
	}
}

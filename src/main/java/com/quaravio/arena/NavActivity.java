/*
 * Base activity that adds a navigation bar, a fold-out message panel, a world-message bar and a
 * queue of modal popups to its subclasses. Subclasses start it through initNav or
 * initNavWithState, which run the base setup and post a runnable to after the current message.
 * Game events arrive through onAdded. They refresh the mail list and world messages, and they
 * queue level-up, reward and lottery dialogs through showDialog. showQueuedDialog shows only the
 * head of pendingDialogs, and only while the activity is resumed, so popups appear one at a time.
 * onResume retries the head, so popups queued while paused appear when the activity returns.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaravio.model.DialogLayouts;
import com.quaravio.model.Mail;
import com.quaravio.model.MailBox;
import com.quaravio.model.MessageBoard;
import com.quaravio.model.PlayerProfile;
import com.quaravio.model.Quest;
import com.quaravio.model.Requirement;
import com.quaravio.request.ChangeEvent;
import com.quaravio.request.GameDataManager;
import com.quaravio.ui.MailView;
import com.quaravio.ui.MarqueeTextView;
import com.quaravio.ui.PropertyView;
import com.quaravio.util.BitmapCache;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 带导航菜单、消息栏、世界消息和弹窗队列的Activity基类。
 */
public abstract class NavActivity extends BaseActivity {

	/**
	 * View ids of the four level-up stat slots, filled in order by showLevelUpPopup. There are
	 * four stats, so at most four slots are ever used.
	 */
	private static final int[] propertyIds = { R.id.pro_1, R.id.pro_2, R.id.pro_3,
			R.id.pro_4 };

	/**
	 * True while the message panel is unfolded; while set, the back key closes the panel instead
	 * of reaching the base activity.
	 */
	private boolean navOpen = false;
	/**
	 * Gates the message bar, the world-message bar, the mail refresh, the world-message refresh
	 * and the back-key handling; set by initNav or initNavWithState.
	 */
	boolean navEnabled;
	LinearLayout messageContainer;
	MarqueeTextView messageText;
	TextView speakerCountText;
	MessageListAdapter2 worldMessageAdapter;

	MarqueeTextView worldMessageText;
	ListView worldMessageList;

	Dialog menuDialog;
	View menuView;

	/**
	 * FIFO of prepared dialogs waiting to be shown; only the head is ever shown, and peek leaves
	 * it in place, so later dialogs wait behind it until it is taken off the queue.
	 */
	Queue pendingDialogs = new LinkedList();
	/**
	 * Set while a quest-reward dialog is queued or shown, so further reward events do not stack
	 * another one; onRewardConfirmed clears it.
	 */
	boolean rewardShowing = false;

	/**
	 * Builds a full-screen, non-cancelable dialog around view and appends it to pendingDialogs; it
	 * is shown now only if it becomes the head while the activity is resumed, otherwise it waits
	 * its turn.
	 */
	private Dialog showDialog(View view, ViewGroup.LayoutParams params,
			DialogInterface.OnShowListener showListener) {
		Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setCancelable(false);

		// The dialog is shown, given its content, then dismissed at once, so its window and
		// content view exist before it waits in the queue; the real show happens later in
		// showQueuedDialog.
		dialog.show();
		dialog.setContentView(view, params);
		dialog.dismiss();

		// Listeners are attached after the early dismiss, so that dismiss does not fire the
		// dismiss listener for a dialog that was never queued.
		dialog.setOnShowListener(showListener);
		dialog.setOnDismissListener(new RemoveDialogListener(this, dialog));
		dialog.setOnKeyListener(new BackKeyClickListener(this, view));

		pendingDialogs.offer(dialog);
		showQueuedDialog();
		return dialog;
	}

	/**
	 * Shows the head of the queue without removing it; does nothing when the queue is empty or the
	 * resumed flag is false.
	 */
	void showQueuedDialog() {
		if (!pendingDialogs.isEmpty() && resumed) {
			((Dialog) pendingDialogs.peek()).show();
		}
	}

	/**
	 * Rebuilds the mail list in messageContainer from the chat session and updates the preview
	 * text. A positive type keeps only mails of that type, while zero or a negative value such as
	 * -1 keeps every type. With mails of types 3, 5 and 13, type 3 lists one view, and -1 lists
	 * two, because 13 is always dropped.
	 */
	private void onBalanceChanged(int type) {
		if (!navEnabled)
			return;

		if (messageContainer != null) {
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			messageContainer.removeAllViews();
			MailBox mailBox = gameManager.getChatSession();

			List<Mail> mails = mailBox.getMails();
			for (Mail mail : mails) {
				if (type > 0 && mail.getType() != type) {
					continue;
				}

				// Types 14 and 13 are never listed, whatever filter is passed.
				if (mail.getType() == 14
						|| mail.getType() == 13)
					continue;

				MailView mailView = new MailView(this);

				mailView.bind(mail);
				mailView.setLayoutParams(params);
				messageContainer.addView(mailView);
			}

			messageText.setText(mailBox.buildPreview(this));

		}
	}

	/**
	 * Inflates nav_bar over the existing content at full size and wires the menu button. When
	 * hidden, the button becomes INVISIBLE rather than GONE, so it keeps its layout space, and the
	 * base class's menu-hidden flag is set to match.
	 */
	void initNavBar(boolean showMenu) {
		addContentView(View.inflate(this, R.layout.nav_bar, null),
				new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
		View menuButton = findViewById(R.id.menu);
		menuButton.setOnClickListener(new ShowPopupClickListener(this));
		if (!showMenu) {
			menuButton.setVisibility(View.INVISIBLE);
			super.setMenuHidden(true);
		} else {
			menuButton.setVisibility(View.VISIBLE);
			super.setMenuHidden(false);
		}
	}

	/**
	 * Shows the level-up popup from the type-five mail, or does nothing if there is none. The
	 * mail's parameter array is read as level, strength, agility, speed and constitution, in that
	 * order.
	 */
	void showLevelUpPopup() {
		View layout = View.inflate(this, R.layout.lvup_dialog, null);
		TextView msgText = (TextView) layout.findViewById(R.id.msg);
		Mail mail = gameManager.getChatSession().getTypeFiveMail();
		if (mail == null)
			return;

		int strength = 0, agility = 0, speed = 0, constitution = 0, level = 0;

		// If the JSON read fails partway, the values read so far are kept and the rest stay 0, so
		// those stats are simply not shown.
		try {
			JSONArray values = mail.getParamArray();
			level = values.getInt(0);
			strength = values.getInt(1);
			agility = values.getInt(2);
			speed = values.getInt(3);
			constitution = values.getInt(4);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		msgText.setText(getString(R.string.txt_msg_lvup, level));

		PropertyView[] properties = new PropertyView[propertyIds.length];
		for (int i = 0; i < properties.length; i++) {
			properties[i] = (PropertyView) layout.findViewById(propertyIds[i]);
		}

		// 只显示有增长的属性，依次填入空位
		int count = 0;
		// For example, gains of strength 0, agility 2, speed 0 and constitution 1 put property
		// type 2 with "+2" in slot 0 and type 0 with "+1" in slot 1, leaving slots 2 and 3 as
		// inflated. The color -1 is opaque white as an ARGB int.
		if (strength != 0) {
			properties[count].setProperty(1, "+"
					+ strength);
			properties[count++].setTextColorValue(-1);
		}
		if (agility != 0) {
			properties[count].setProperty(2, "+"
					+ agility);
			properties[count++].setTextColorValue(-1);
		}
		if (speed != 0) {
			properties[count].setProperty(3, "+" + speed);
			properties[count++].setTextColorValue(-1);
		}
		if (constitution != 0) {
			properties[count].setProperty(0, "+"
					+ constitution);
			properties[count++].setTextColorValue(-1);
		}

		Dialog dialog = showDialog(layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT), null);

		layout.setOnClickListener(new CloseFirstDialogClickListener(this,
				dialog));
	}

	/**
	 * Sets up the mail message bar. messageText and messageContainer are looked up before the
	 * navEnabled check, so they are assigned whether or not the bar is active.
	 */
	void initMessageBar(boolean visible) {
		View msgButton = findViewById(R.id.iv_msg);
		View msgIcon = findViewById(R.id.icon_msg);
		messageText = (MarqueeTextView) findViewById(R.id.tv_msg);
		messageContainer = (LinearLayout) findViewById(R.id.ll_msg);
		if (!navEnabled) {
			msgButton.setVisibility(View.GONE);
			msgIcon.setVisibility(View.GONE);
			messageText.setVisibility(View.GONE);
		} else {
			View hideButton = findViewById(R.id.iv_hide);
			// One toggle listener serves both the open button and the hide button; the panel
			// itself takes its touches through MessagePanelTouchListener.
			findViewById(R.id.rl_msg).setOnTouchListener(
					new MessagePanelTouchListener(this));
			ToggleMessageClickListener toggleListener = new ToggleMessageClickListener(
					this);
			msgButton.setOnClickListener(toggleListener);
			hideButton.setOnClickListener(toggleListener);
			// Fills the panel with every mail type up front, so it is populated before its first
			// unfold.
			onBalanceChanged(-1);
			// When not visible, the views become INVISIBLE rather than GONE, so they keep their
			// space and their listeners stay wired.
			if (!visible) {
				msgButton.setVisibility(View.INVISIBLE);
				msgIcon.setVisibility(View.INVISIBLE);
				messageText.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Same pattern as initMessageBar, for the world-message marquee and its button.
	 * worldMessageText must be assigned before refreshWorldMessage runs, because the refresh
	 * writes to it.
	 */
	void initWorldMessageBar(boolean visible) {
		View worldMsgButton = findViewById(R.id.iv_wmsg);
		View worldMsgIcon = findViewById(R.id.icon_wmsg);
		worldMessageText = (MarqueeTextView) findViewById(R.id.tv_wmsg);
		if (!navEnabled) {
			worldMsgButton.setVisibility(View.GONE);
			worldMsgIcon.setVisibility(View.GONE);
			worldMessageText.setVisibility(View.GONE);
		} else {
			worldMsgButton.setOnClickListener(new ShowWorldMessageClickListener(
					this));
			refreshWorldMessage();
			if (!visible) {
				worldMsgButton.setVisibility(View.INVISIBLE);
				worldMsgIcon.setVisibility(View.INVISIBLE);
				worldMessageText.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Opens a cancelable full-screen dialog listing world messages, with the player's speaker
	 * count and a button to add a message. It bypasses pendingDialogs and shows at once.
	 */
	void showWorldMessageDialog() {
		Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setCancelable(true);
		dialog.show();
		View layout = View.inflate(this, R.layout.world_msg_dialog, null);
		dialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		dialog.setContentView(layout, DialogLayouts.fullScreenParams());
		dialog.setOnDismissListener(new WorldMessageDismissListener(this));
		View closeButton = layout.findViewById(R.id.close);
		worldMessageList = (ListView) layout.findViewById(R.id.lv_world_msg);
		speakerCountText = (TextView) layout.findViewById(R.id.speaker_num);
		View addButton = layout.findViewById(R.id.addMsg);
		speakerCountText.setTextColor(Color.RED);
		PlayerProfile player = gameManager.getPlayer();
		// The speaker count is the count of the reward found with arguments 9 and 23, shown as "X
		// 0" when none exists; onAdded rewrites this text on event 260.
		Requirement speaker = player.findReward(9, 23);
		speakerCountText.setText("X "
				+ (speaker == null ? 0 : speaker.getCount()));
		closeButton.setOnClickListener(new CloseWorldMessageClickListener(
				this, dialog));
		addButton.setOnClickListener(new SpeakerClickListener(this, player));
		// The refresh creates the adapter if needed, so worldMessageAdapter is non-null by the
		// time it is attached to the list.
		refreshWorldMessage();
		worldMessageList.setAdapter(worldMessageAdapter);
	}

	/**
	 * Opens the compose dialog for a world message. It reuses the confirm_addmsg layout, hides the
	 * private-message option and recenters the confirm button.
	 */
	void showAddMessageDialog() {
		Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setCancelable(true);
		dialog.show();
		dialog.setOnDismissListener(new SendingFlagResetListener(this));
		View layout = View.inflate(this, R.layout.confirm_addmsg, null);
		View closeButton = layout.findViewById(R.id.close);
		// The size is 360 by 240 density-independent units converted to pixels, truncated; at a
		// density of 2.0 that is 720 by 480 pixels.
		dialog.setContentView(layout, new ViewGroup.LayoutParams(
				(int) (360.0F * BitmapCache.density),
				(int) (240.0F * BitmapCache.density)));
		closeButton.setOnClickListener(new CloseAddMessageClickListener(this,
				dialog));
		((TextView) layout.findViewById(R.id.addmsg_to)).setText(getString(
				R.string.txt_msg_confirm_addmsg_to,
				getString(R.string.txt_to_world)));
		ImageButton privateButton = (ImageButton) layout
				.findViewById(R.id.addmsg_private);
		View privateText = layout.findViewById(R.id.addmsg_txt_private);
		privateButton.setVisibility(View.INVISIBLE);
		privateText.setVisibility(View.INVISIBLE);
		TextView countText = (TextView) layout.findViewById(R.id.addmsg_count);
		EditText contentEdit = (EditText) layout
				.findViewById(R.id.addmsg_content);
		contentEdit.setTextColor(Color.WHITE);
		// Input is capped at 200 characters; MessageLengthWatcher gets the count view and the edit
		// box to track the length as the text changes.
		contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				200) });
		contentEdit.addTextChangedListener(new MessageLengthWatcher(this,
				countText, contentEdit));
		View confirmButton = layout.findViewById(R.id.confirm);
		RelativeLayout.LayoutParams confirmParams = (RelativeLayout.LayoutParams) confirmButton
				.getLayoutParams();
		// 确认按钮改为水平居中
		confirmParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
		// addRule with 0 above clears ALIGN_PARENT_RIGHT first; otherwise both rules would apply
		// and the button would stay against the right edge.
		confirmParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
				RelativeLayout.TRUE);
		confirmButton.setOnClickListener(new SendMessageClickListener(this,
				contentEdit, dialog));
	}

	/**
	 * Called once a reward dialog is confirmed: it clears the guard and looks for the next
	 * completed quest, so several finished quests are shown one after another.
	 */
	void onRewardConfirmed() {
		rewardShowing = false;
		showRewardDialog();
	}

	/**
	 * Picks one available, complete quest and queues its dialog. A quest with target count 100
	 * wins and stops the scan; otherwise the first match in the task map's iteration order is
	 * used. With quests A (target 5) and B (target 100) both done, B is shown first and A follows
	 * after confirmation.
	 */
	private void showRewardDialog() {
		if (rewardShowing)
			return;

		Quest reward = null;

		// 每日奖励（目标数100）优先显示
		for (Quest task : (Collection<Quest>) gameManager.getPlayer()
				.getTasks().values()) {
			if (task.isAvailable() && task.isComplete()) {
				if (task.getTargetCount() == 100) {
					reward = task;
					break;
				}

				if (reward == null) {
					reward = task;
				}
			}
		}

		if (reward != null) {
			View layout;
			if (reward.getTargetCount() == 100) {
				layout = View.inflate(this, R.layout.daily_reward_dialog, null);
				ImageView title = (ImageView) layout.findViewById(R.id.title);
				title.setImageResource(R.drawable.dialy_reward);
			} else {
				layout = View.inflate(this, R.layout.task_complete_dialog, null);
				ImageView title = (ImageView) layout.findViewById(R.id.title);
				title.setImageResource(R.drawable.complete);
			}
			TextView msgText = (TextView) layout.findViewById(R.id.msg);
			msgText.setText(reward.getDoneText());
			// For a target-100 quest the message text is set but made INVISIBLE, so only the
			// experience and gold lines show.
			if (reward.getTargetCount() == 100) {
				msgText.setVisibility(View.INVISIBLE);
			}

			TextView expText = (TextView) layout.findViewById(R.id.exp);
			expText.setText("+" + reward.getExp());

			TextView goldText = (TextView) layout.findViewById(R.id.gold);
			goldText.setText("+" + reward.getGold());
			// The guard is raised before queueing, so a reward event that arrives while this
			// dialog waits in the queue returns early.
			rewardShowing = true;

			Dialog dialog = showDialog(layout,
					new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT), null);

			layout.setOnClickListener(new ConfirmNavListener(this, reward
					.getKey(), dialog));

		}
	}

	/**
	 * Pushes the board's recent-message text to the marquee and its message list to the adapter,
	 * creating the adapter on first use.
	 */
	private void refreshWorldMessage() {
		if (!navEnabled)
			return;

		if (worldMessageAdapter == null) {
			worldMessageAdapter = new MessageListAdapter2(this);
		}

		MessageBoard board = gameManager.getWallet();

		worldMessageText.setText(board.formatRecent(this));
		worldMessageAdapter.setMessages(board.getMessages());
	}

	/**
	 * Creates a fresh menu dialog each time and keeps its view in menuView, which
	 * highlightCurrentMenu reads; it must therefore run before highlightCurrentMenu.
	 */
	void showMenuDialog() {
		menuDialog = new Dialog(this, R.style.dialog);
		menuDialog.show();
		menuView = View.inflate(this, R.layout.nav_menu, null);
		menuView.setOnClickListener(new MenuViewClickListener(this));
		menuDialog.setContentView(menuView);
	}

	void openTopupScreen() {
		startActivity(new Intent(this, TopupActivity.class));
	}

	/**
	 * Marks the menu entry for the running screen. The checks use instanceof in this order, so a
	 * subclass of several listed activities matches the first branch, and any other activity marks
	 * the home entry.
	 */
	void highlightCurrentMenu() {
		View item;
		if (this instanceof ArenaActivity) {
			item = menuView.findViewById(R.id.l_arena);
		} else if (this instanceof BattleFieldActivity) {
			item = menuView.findViewById(R.id.l_contest);
		} else if (this instanceof ShopActivity) {
			item = menuView.findViewById(R.id.l_shop);
		} else if (this instanceof BackpackActivity) {
			item = menuView.findViewById(R.id.l_backpack);
		} else if (this instanceof SkillActivity) {
			item = menuView.findViewById(R.id.l_skill);
		} else if (this instanceof RankActivity) {
			item = menuView.findViewById(R.id.l_rank);
		} else if (this instanceof PetActivity) {
			item = menuView.findViewById(R.id.l_pet);
		} else if (this instanceof RegionActivity) {
			item = menuView.findViewById(R.id.l_region);
		} else if (this instanceof LeagueFieldActivity) {
			item = menuView.findViewById(R.id.l_match);
		} else {
			item = menuView.findViewById(R.id.l_home);
		}
		item.setBackgroundResource(R.drawable.menu_selected_bg);
	}

	/**
	 * Calls the base class's onCreate directly, skipping this class's override, and enables
	 * navigation. The runnable is posted to the current thread's looper, so it runs after the
	 * caller's onCreate has returned.
	 */
	protected final void initNav(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		navEnabled = true;
		new Handler().post(new HideNavRunnable(this));
	}

	/**
	 * Like initNav, but the caller chooses navEnabled and ShowNavRunnable is posted instead of
	 * HideNavRunnable.
	 */
	protected final void initNavWithState(Bundle savedInstanceState,
			boolean navEnabled) {
		super.onCreate(savedInstanceState);

		this.navEnabled = navEnabled;
		new Handler().post(new ShowNavRunnable(this));
	}

	/**
	 * Default start-up for subclasses that do not call either init method: navigation enabled.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		initNavWithState(savedInstanceState, true);
	}

	/**
	 * Handles a change event after the base class has. Mail and world-message refreshes always
	 * run, but the popups below run only when isBelowNavActivity(this) holds. One event may carry
	 * several codes and so queue several dialogs, which then appear in order.
	 */
	@Override
	public void onAdded(ChangeEvent event) {
		super.onAdded(event);

		if (event.containsAny(12)) {
			onBalanceChanged(-1);
		}

		// Updates the speaker count only if the world-message dialog has been opened, since
		// speakerCountText is assigned there.
		if (event.containsAny(260)) {
			if (speakerCountText != null) {
				Requirement reward = gameManager.getPlayer().findReward(
						9, 23);
				if (reward == null)
					speakerCountText.setText("X 0");
				else {
					speakerCountText.setText("X " + reward.getCount());
				}
			}

			refreshWorldMessage();
		}

		if (!gameManager.isBelowNavActivity(this))
			return;

		if (event.containsAny(23)) {
			showRewardDialog();
		}

		if (event.containsAny(11)) {
			showLevelUpPopup();
		}

		// The top-up notice is shown only when the event has a source and the top activity is a
		// FightingActivity.
		if (event.containsAny(27)
				&& event.getSource() != null) {
			if (gameManager.top() instanceof FightingActivity) {
				showMessageDialog(getString(R.string.txt_msg_topup_ok), false,
						null);
			}
		}

		if (event.containsAny(13)) {
			View layout = View.inflate(this, R.layout.get_lottery_dialog, null);

			View imageView = layout.findViewById(R.id.lottery);
			Animation borderAnimation = AnimationUtils.loadAnimation(this,
					R.anim.lottery_zoom_in);

			Dialog dialog = showDialog(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT),
					new AnimateOnShowListener(this, imageView,
							borderAnimation));

			layout.setOnClickListener(new CloseThirdDialogClickListener(this,
					dialog));

		}

		if (event.containsAny(153)) {

			View layout = View.inflate(this, R.layout.get_wood_lottery_dialog,
					null);

			View imageView = layout.findViewById(R.id.lottery);
			Animation borderAnimation = AnimationUtils.loadAnimation(this,
					R.anim.lottery_zoom_in);

			Dialog dialog = showDialog(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT),
					new AnimateOnShowAltListener(this, imageView,
							borderAnimation));

			layout.setOnClickListener(new CloseFourthDialogClickListener(this,
					dialog));
		}

		// Reads the first parameter of the type-thirteen mail as "type:value". For "201:500", the
		// gold view is shown with the txt_msg_multy string followed by "500"; any other type
		// passes the whole string to Requirement to load an item icon. Any exception, including a
		// missing mail, is printed and no dialog is queued.
		if (event.containsAny(14)) {
			View layout = View.inflate(this, R.layout.open_lottery_dialog,
					null);
			try {
				JSONArray rewards = gameManager.getChatSession()
						.getTypeThirteenMail().getParamArray();
				String reward = rewards.getString(0);
				String[] values = reward.split(":");
				int rewardType = Integer.parseInt(values[0]);
				// 类型201显示金币数量，其他显示物品图标
				if (rewardType == 201) {
					layout.findViewById(R.id.gold).setVisibility(View.VISIBLE);

					TextView itemCount = (TextView) layout.findViewById(R.id.cnt);

					itemCount.setText(getString(R.string.txt_msg_multy) + values[1]);
				} else {
					ImageView iconImage = (ImageView) layout
							.findViewById(R.id.item);
					iconImage.setVisibility(View.VISIBLE);
					Requirement requirement = new Requirement(reward,
							GameDataManager.getInstance());
					Bitmap icon = BitmapCache.loadImage(requirement
							.getImagePath());
					iconImage.setImageBitmap(icon);
				}

				Dialog dialog = showDialog(layout,
						new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT), null);

				layout.setOnClickListener(new CloseSecondDialogClickListener(
						this, dialog));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Starts the activity for clz. For PetActivity it first counts the skill slots from both
	 * getSkillSlots(true) and getSkillSlots(false); if the total is 0 it shows a message whose
	 * button leads to the shop, and it does not navigate.
	 */
	protected final void navigate(Class clz) {
		Intent intent = new Intent(this, clz);

		if (clz.equals(PetActivity.class)) {

			PlayerProfile playerProfile = gameManager.getPlayer();
			int slotsCount = playerProfile.getSkillSlots(true).size();
			int beadCount = playerProfile.getSkillSlots(false).size();

			if (slotsCount + beadCount == 0) {
				showMessageDialog(getString(R.string.txt_msg_no_pet), true,
						new OpenShopClickListener(this));
				return;
			}
		}

		// Every screen except MainActivity finishes itself on navigation, so MainActivity stays
		// under the new screen on the back stack.
		if (!(this instanceof MainActivity))
			finish();
		startActivity(intent);
	}

	/**
	 * Unfolds or folds the message panel. Opening first rebuilds the list with the given type
	 * filter. The close button, when present, is hidden while the panel is open.
	 */
	protected final void setNavOpen(boolean open, int type) {
		if (open) {
			onBalanceChanged(type);
		}

		if (open) {
			if (isClosable())
				getCloseButton().setVisibility(View.INVISIBLE);

		} else if (isClosable()) {
			getCloseButton().setVisibility(View.VISIBLE);
		}

		navOpen = open;

		RelativeLayout trans = (RelativeLayout) findViewById(R.id.rl_msg);
		Animation anim;
		if (open) {
			anim = AnimationUtils.loadAnimation(this, R.anim.tran_unfold);
		} else {
			anim = AnimationUtils.loadAnimation(this, R.anim.tran_fold);
		}

		// fillAfter follows the new state: the unfold keeps its end position, while the fold ends
		// and the panel returns to its laid-out position.
		anim.setFillAfter(navOpen);
		trans.startAnimation(anim);
	}

	/**
	 * The back key-down is consumed while the panel is open so the base class does not act on it;
	 * the matching key-up then closes the panel.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (navEnabled) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (navOpen) {
					return true;
				}
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (navEnabled) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (navOpen) {
					setNavOpen(false, -1);
					return true;
				}
			}
		}

		return super.onKeyUp(keyCode, event);
	}

	/**
	 * With confirmed true, opens the top-up screen at once; otherwise it first asks through a
	 * message dialog that uses RefreshListClickListener.
	 */
	public final void topup(boolean confirmed) {
		if (confirmed)
			openTopupScreen();
		else {
			showMessageDialog(getString(R.string.txt_msg_confirm_topup), true,
					new RefreshListClickListener(this));
		}
	}

	/**
	 * Maps a menu view id to its activity and navigates there. Each destination accepts both its
	 * l_ and its iv_ id, and any other id leads to MainActivity. The menu dialog is dismissed
	 * first, even if navigation is then refused.
	 */
	public void onMenuClick(View view) {
		Class targetClz;

		if (menuDialog != null) {
			menuDialog.dismiss();
		}

		switch (view.getId()) {
		case R.id.l_arena:
		case R.id.iv_arena:
			targetClz = ArenaActivity.class;
			break;
		case R.id.l_pet:
		case R.id.iv_pet:
			targetClz = PetActivity.class;
			break;
		case R.id.l_backpack:
		case R.id.iv_backpack:
			targetClz = BackpackActivity.class;
			break;
		case R.id.l_skill:
		case R.id.iv_skill:
			targetClz = SkillActivity.class;
			break;
		case R.id.l_shop:
		case R.id.iv_shop:
			targetClz = ShopActivity.class;
			break;
		case R.id.l_region:
		case R.id.iv_region:
			targetClz = RegionActivity.class;
			break;
		case R.id.l_rank:
		case R.id.iv_rank:
			targetClz = RankActivity.class;
			break;
		case R.id.l_contest:
		case R.id.iv_contest:
			targetClz = BattleFieldActivity.class;
			break;
		case R.id.l_match:
		case R.id.iv_match:
			targetClz = LeagueFieldActivity.class;
			break;

		default:
			targetClz = MainActivity.class;
		}

		navigate(targetClz);
	}

	/**
	 * Returns true only when a lookup request was sent. A name equal to the player's own name,
	 * compared case-insensitively with the default locale, shows an error instead.
	 */
	protected final boolean searchPlayer(String name, boolean didMove) {
		boolean willSearch = false;

		if (gameManager.getPlayer().getName().toLowerCase()
				.equals(name.toLowerCase())) {
			showErrorMessage(
					getString(R.string.txt_error_cannot_search_yourself), false);
		} else {
			showBlockingLoading(getString(R.string.txt_msg_loading));
			gameManager.sendCheckAvatarByName(name, didMove);
			willSearch = true;
		}
		return willSearch;
	}

	/**
	 * The busy flag is cleared before the base pause, and onResume sets it again after the base
	 * resume.
	 */
	@Override
	protected void onPause() {
		gameManager.setBusy(false);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		gameManager.setBusy(true);
		// Shows any dialog queued while paused, since showQueuedDialog skips showing while the
		// resumed flag is false.
		showQueuedDialog();
	}
}

/*
 * Shows either one player's message wall or the conversation between two players, picked by the
 * intent extras TYPE (0 wall, 1 conversation) and TARGET (0 the current player, 1 someone else).
 * onCreate builds the owner and other Combatants, sends load requests behind a blocking loading
 * indicator and lays out avatars and buttons. Most data arrives later through onAdded, which
 * rebuilds the MessageListAdapter from the game manager's board or groups, sorts it with
 * DescendingRankComparator and then runs openTopup to enable or disable the add-message buttons.
 * loadNext pages in more rows from the current row count, and onBattleResult opens another
 * instance of this screen as a conversation.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaravio.model.BattleCallback;
import com.quaravio.model.ChatMessage;
import com.quaravio.model.Combatant;
import com.quaravio.model.DialogLayouts;
import com.quaravio.model.PlayerProfile;
import com.quaravio.model.RankedOpponent;
import com.quaravio.request.ChangeEvent;
import com.quaravio.request.GameDataManager;
import com.quaravio.ui.SeparatedButton;
import com.quaravio.util.BitmapCache;
import com.quaravio.util.DescendingRankComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Fields are shared between onCreate and the callbacks that fire once requests are answered, so
 * most of them are set before any data exists.
 */
public class MsgWallActivity extends NavActivity implements BattleCallback, RankTabListener {
	/**
	 * The group id that loadNext pages through: the owner's id, or the other party's id after
	 * showNextDialog.
	 */
	private String wallId; // unique for wall/conversation
	int wallType; // wall(0) or conversation(1)
	int lastCount;
	/**
	 * Refreshed from the board's getPeriod() in onCreate, onAdded and onRemoved.
	 */
	int messageCount;
	int wallTarget; // self(0) or other(1)
	/**
	 * Holds a scale of (-1, 1), so bitmaps drawn through it are mirrored horizontally.
	 */
	private Matrix flipMatrix;
	private RankListPager wallScroller;
	/**
	 * Index of the first visible row, saved just before a page request; onAdded selects the row
	 * after it, so the starting -1 selects row 0.
	 */
	int scrollPosition;
	boolean canAddMsg;
	private MessageListAdapter wallAdapter;
	/**
	 * Blocks further page requests from loadNext until onAdded has rebuilt the list.
	 */
	private boolean loadingMore;
	Combatant ownerUser;
	/**
	 * On the current player's own wall this is the same object as ownerUser, which openTopup
	 * relies on.
	 */
	Combatant otherUser;
	private ListView contentList;
	private TextView titleView;
	private RelativeLayout ownerLayout;
	private RelativeLayout otherLayout;
	private ImageView ownerSkinView;
	private ImageView otherSkinView;
	private SeparatedButton ownerSettingButton;
	private SeparatedButton otherSettingButton;
	SeparatedButton ownerAddMsgButton;
	SeparatedButton otherAddMsgButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Both extras default to 0, so an intent without them opens the current player's own wall.
		wallType = getIntent().getIntExtra("TYPE", 0);
		wallTarget = getIntent().getIntExtra("TARGET", 0);
		initNav(savedInstanceState);

		if (wallTarget == 0) {
			// self
			if (wallType == 1) {
				// wall conversation
				// passing the wall owner and respondent name, tier
				refreshWorldMessage(); // init profile, and update conversations
				// Replaces the otherUser set by refreshWorldMessage with the OTHER extras and
				// points wallId at that player.
				showNextDialog();
			} else {
				// world message
				refreshWorldMessage();
			}
		} else {
			// other
			final String ownerId = getIntent().getStringExtra("OWNER");
			final int ownerTier = getIntent().getIntExtra("OWNERSKN", 0);
			final String ownerName = getIntent().getStringExtra("OWNERNAME");
			// For another player's page the owner comes from the extras and the other side starts
			// as the current player, with its title used as its id.
			ownerUser = new Combatant(ownerId, ownerTier, ownerName);// owner
			wallId = ownerId;
			PlayerProfile player = gameManager.getPlayer();
			otherUser = new Combatant(player.getTitle(), player.getSkinTier(), player.getName());
			showBlockingLoading(getString(R.string.txt_msg_loading));
			// Offset 0 asks for the first page of the owner's group.
			gameManager.sendSocialIndex(ownerUser.getId(), 0);// update owner's msgWall
			wallId = ownerUser.getId();
			if (wallType == 1) {
				// owner -> other
				showNextDialog();
			}
		}

		// Must come before the findViewById calls below, which return views from this layout.
		setContentView(R.layout.wall_activity);

		// create a matrix object for inversion.
		flipMatrix = new Matrix();
		// inversion
		flipMatrix.setScale(-1, 1);

		titleView = (TextView) findViewById(R.id.wall_title);
		contentList = (ListView) findViewById(R.id.wall_content);
		contentList.setItemsCanFocus(false);
		ownerLayout = (RelativeLayout) findViewById(R.id.wall_owner);
		ownerSkinView = (ImageView) findViewById(R.id.wall_owner_skin);
		ownerSettingButton = (SeparatedButton) findViewById(R.id.wall_owner_setting);
		ownerAddMsgButton = (SeparatedButton) findViewById(R.id.wall_owner_addMsg);
		otherLayout = (RelativeLayout) findViewById(R.id.wall_other);
		otherSkinView = (ImageView) findViewById(R.id.wall_other_skin);
		otherSettingButton = (SeparatedButton) findViewById(R.id.wall_other_setting);
		otherAddMsgButton = (SeparatedButton) findViewById(R.id.wall_other_addMsg);

		// set parent avatar
		Bitmap parentBitmap = BitmapCache.loadImage(GameDataManager.getInstance().getSkin(
				ownerUser.getSkinTier(), true).getStandImages()[0]);
		// parentBitmap is the owner's first stand image; each branch below decides which avatar
		// slots, settings buttons and add buttons stay visible.
		if (wallTarget == 0) {
			ownerSkinView.setImageBitmap(parentBitmap);
			if (wallType == 0) {
				// wall
				titleView.setText(getString(R.string.txt_wall_title_msgwall,
						ownerUser.getName()));
				// The current player's own wall shows only the owner side.
				otherLayout.setVisibility(View.GONE);
			} else {
				// conversation
				final Bitmap otherBitmap = BitmapCache.loadImage(GameDataManager
						.getInstance().getSkin(otherUser.getSkinTier(), true).getStandImages()[0]);
				titleView.setText(getString(
						R.string.txt_msg_wall_title_conversation, ownerUser.getName(),
						otherUser.getName()));
				// The other player's avatar is shown as a mirrored copy.
				Bitmap inverted = Bitmap.createBitmap(otherBitmap, 0, 0,
						otherBitmap.getWidth(), otherBitmap.getHeight(), flipMatrix,
						true);
				otherSkinView.setImageBitmap(inverted);
				otherSettingButton.setVisibility(View.GONE);
				ownerSettingButton.setVisibility(View.GONE);
				// In the current player's own conversation only otherAddMsgButton stays visible.
				ownerAddMsgButton.setVisibility(View.GONE);
			}
		} else {
			// other
			if (wallType == 0) {
				// wall
				titleView.setText(getString(R.string.txt_wall_title_msgwall,
						ownerUser.getName()));
				// On another player's wall the owner's avatar goes mirrored into the other slot
				// and the owner layout is hidden, which leaves otherAddMsgButton as the only add
				// button.
				Bitmap inverted = Bitmap.createBitmap(parentBitmap, 0, 0,
						parentBitmap.getWidth(), parentBitmap.getHeight(), flipMatrix,
						true);
				otherSkinView.setImageBitmap(inverted);
				ownerLayout.setVisibility(View.GONE);
				otherSettingButton.setVisibility(View.GONE);
				ownerSettingButton.setVisibility(View.GONE);
				ownerAddMsgButton.setVisibility(View.GONE);
			} else {
				// conversation
				final Bitmap otherBitmap = BitmapCache.loadImage(GameDataManager
						.getInstance().getSkin(otherUser.getSkinTier(), true).getStandImages()[0]);
				titleView.setText(getString(
						R.string.txt_msg_wall_title_conversation, ownerUser.getName(),
						otherUser.getName()));
				ownerSkinView.setImageBitmap(parentBitmap);
				Bitmap inverted = Bitmap.createBitmap(otherBitmap, 0, 0,
						otherBitmap.getWidth(), otherBitmap.getHeight(), flipMatrix,
						true);
				otherSkinView.setImageBitmap(inverted);
				otherSettingButton.setVisibility(View.GONE);
				otherAddMsgButton.setVisibility(View.GONE);
				ownerSettingButton.setVisibility(View.GONE);
				final PlayerProfile player = gameManager.getPlayer();
				// otherUser here comes from the OTHER extras, so the owner add button stays
				// visible only when the current player is that other side.
				if (!otherUser.getId().equals(player.getTitle())) {
					// the current user is not the other side of this conversation
					ownerAddMsgButton.setVisibility(View.GONE);
				}
			}
		}

		// friend setting
		ownerSettingButton.setOnClickListener(new SettingClickListener(this));
		// adding msg
		if (ownerAddMsgButton.getVisibility() == View.VISIBLE) {
			ownerAddMsgButton.setOnClickListener(new AddMsgClickListener(this));
		}
		if (otherAddMsgButton.getVisibility() == View.VISIBLE) {
			otherAddMsgButton.setOnClickListener(new AddMsgClickListener(this));
		}

		// Only the current player's own wall with a board already loaded is filled here; every
		// other case waits for onAdded.
		if (wallTarget == 0 && wallType == 0 && gameManager.getBoard() != null) {
			buildWallAdapter();
			wallAdapter.setListener(this);
			contentList.setAdapter(wallAdapter);
			wallAdapter.notifyDataSetChanged();
			messageCount = gameManager.getBoard().getPeriod();
		}
		scrollPosition = -1;
		// Starts true and is recomputed by openTopup after each load.
		canAddMsg = true;

		// The pager is bound with this activity as its listener, so loadNext and loadPrevious are
		// the paging callbacks.
		wallScroller = new RankListPager();
		// defining scrolling listener
		wallScroller.bind(this, contentList);
	}

	/**
	 * Disables adding first, then grants it from the friend list entry for the other party and
	 * that party's group getPeriod() setting.
	 */
	void openTopup() {
		canAddMsg = false;
		// Compares references, so the own-wall case, where otherUser is the same object as
		// ownerUser, takes the else branch and always allows adding.
		if (ownerUser.getId() != otherUser.getId()) {
			String friendId;
			// friendId is the party that is not the wall being viewed: the owner on a wall, the
			// other side in the current player's own conversation.
			if (wallTarget == 0) {
				friendId = ownerUser.getId();
				// conversation
				if (wallType == 1) {
					friendId = otherUser.getId();
				}
			} else {
				// other
				friendId = ownerUser.getId();
			}
			// Strength 3 marks a friend and 8 or 12 an enemy; any other strength or no entry
			// leaves both flags false.
			boolean isFriend = false;
			boolean isEnemy = false;
			final PlayerProfile player = gameManager.getPlayer();
			final HashMap<String, RankedOpponent> friendData = player
					.getFriends();
			Iterator<String> keys = friendData.keySet().iterator();
			while (keys.hasNext()) {
				final String key = keys.next();
				RankedOpponent friend = friendData.get(key);
				if (!isFriend && key.equals(friendId)
						&& friend.strength == 3) {
					isFriend = true;
					isEnemy = false;
					break;
				}
				if (!isEnemy && key.equals(friendId)
						&& (friend.strength == 8 || friend.strength == 12)) {
					isEnemy = true;
					isFriend = false;
					break;
				}
			}
			// When the target wall's message setting is 1 (friends only), only a friend may add.
			// Otherwise anyone who is not an enemy may add.
			if (gameManager.findGroupById(friendId).getPeriod() == 1) {
				if (isFriend) {
					// allow to add msg
					canAddMsg = true;
				}
			} else {
				// responded
				if (!isEnemy) {
					canAddMsg = true;
				}
			}
		} else {
			canAddMsg = true;
		}
		ownerAddMsgButton.setEnabled(canAddMsg);
		otherAddMsgButton.setEnabled(canAddMsg);
	}

	/**
	 * Sorts the list returned by the board's getMessages in place before handing it to the
	 * adapter.
	 */
	private void buildWallAdapter() {
		ArrayList<ChatMessage> wallMessages = gameManager.getBoard()
				.getMessages();
		Collections.sort(wallMessages, new DescendingRankComparator());
		wallAdapter = new MessageListAdapter(this, wallMessages, wallTarget,
				wallType, ownerUser);
	}

	/**
	 * Builds the conversation from both groups: messages in the owner's group sent by the other
	 * party plus messages in the other's group sent by the owner, matched by sender title against
	 * the Combatant ids, then sorted by rank.
	 */
	private void buildConversationAdapter() {
		final ArrayList<ChatMessage> oMessages = gameManager.findGroupById(
				ownerUser.getId()).getMessages();
		final ArrayList<ChatMessage> oResponses = gameManager.findGroupById(
				otherUser.getId()).getMessages();
		final ArrayList<ChatMessage> conversations = new ArrayList<ChatMessage>();
		for (int i = 0; i < oMessages.size(); i++) {
			ChatMessage convo = oMessages.get(i);
			if (convo.getSender().getTitle().equals(otherUser.getId())) {
				conversations.add(convo);
			}
		}
		for (int i = 0; i < oResponses.size(); i++) {
			ChatMessage response = oResponses.get(i);
			if (response.getSender().getTitle().equals(ownerUser.getId())) {
				conversations.add(response);
			}
		}
		Collections.sort(conversations, new DescendingRankComparator());
		wallAdapter = new MessageListAdapter(this, conversations, wallTarget,
				wallType, ownerUser);
	}

	@Override
	public final void onAdded(ChangeEvent msg) {
		super.onAdded(msg);
		if (msg.containsAny(9, 15, 2)) {
			// check friend data first
			if (gameManager.getPlayer().getFriends() == null
					|| gameManager.isXFlagSet()) {
				// load all friends first
				showBlockingLoading(getString(R.string.txt_msg_loading));
				// Friend data is needed by openTopup, so it is loaded before anything else.
				gameManager.sendSocialRequest();
				return;
			}
			boolean bigOrSmallLoading = false;
			// Only the screen on top shows loading and sends requests; otherwise loadWall sends
			// nothing.
			if (gameManager.isTop(this)) {
				// reload data if changed
				bigOrSmallLoading = true;
			}
			if (gameManager.isXFlagSet()) {
				// load all friends
				if (bigOrSmallLoading) {
					showBlockingLoading(getString(R.string.txt_msg_loading));
					gameManager.sendSocialRequest();
				}
			} else {
				if (gameManager.isYFlagSet()) {
					// The Y flag reloads the current player's board through sendCurrentBattle.
					loadWall(null, bigOrSmallLoading);
				} else {
					// friend data loaded
					if (wallTarget == 0) {
						// self
						// check wall data first
						if (gameManager.getBoard() == null) {
							// self wall misloaded
							loadWall(null, bigOrSmallLoading);
							return;
						}
						// The board is confirmed non-null just above, so it is safe to read here.
						messageCount = gameManager
								.getBoard().getPeriod();
						// friend data loaded: check wall
						if (wallType == 0) {
							buildWallAdapter();
						} else {
							// conversation
							// check chat data first
							if (gameManager.findGroupById(otherUser.getId()) == null) {
								// conversation misloaded
								loadWall(otherUser.getId(),
										bigOrSmallLoading);
								return;
							}
							// This repeats buildConversationAdapter, but it takes the owner side
							// from getBoard() instead of findGroupById(ownerUser.getId()).
							final ArrayList<ChatMessage> oMessages = gameManager
									.getBoard().getMessages();
							ArrayList<ChatMessage> oResponses = gameManager
									.findGroupById(otherUser.getId()).getMessages();
							ArrayList<ChatMessage> conversations = new ArrayList<ChatMessage>();
							for (int i = 0; i < oMessages.size(); i++) {
								ChatMessage convo = oMessages.get(i);
								if (convo.getSender().getTitle().equals(otherUser.getId())) {
									conversations.add(convo);
								}
							}
							for (int i = 0; i < oResponses.size(); i++) {
								ChatMessage response = oResponses
										.get(i);
								if (response.getSender().getTitle()
										.equals(ownerUser.getId())) {
									conversations.add(response);
								}
							}
							Collections.sort(conversations,
									new DescendingRankComparator());
							wallAdapter = new MessageListAdapter(this,
									conversations, wallTarget, wallType,
									ownerUser);
						}
					} else {
						// other
						// check owner's wall data first
						if (gameManager.findGroupById(ownerUser.getId()) == null) {
							// other wall misloaded
							loadWall(ownerUser.getId(),
									bigOrSmallLoading);
							return;
						}
						if (wallType == 0) {
							// wall, other wall, self conversation
							final ArrayList<ChatMessage> wMessages = gameManager
									.findGroupById(ownerUser.getId()).getMessages();
							Collections.sort(wMessages,
									new DescendingRankComparator());
							wallAdapter = new MessageListAdapter(this,
									wMessages, wallTarget, wallType,
									ownerUser);
						} else {
							// conversation
							if (gameManager.findGroupById(otherUser.getId()) == null) {
								// other response misloaded
								loadWall(otherUser.getId(),
										bigOrSmallLoading);
								return;
							}
							// 1. separate msg sent by or others(owner &
							// other)
							// 2. sort by rank
							buildConversationAdapter();
						}
					}
					// Each branch that reaches here has set wallAdapter; clearing loadingMore lets
					// loadNext page again. Example: paging from first visible row 20 reselects row
					// 21.
					loadingMore = false;
					wallAdapter.setListener(this);
					contentList.setAdapter(wallAdapter);
					wallAdapter.notifyDataSetChanged();
					contentList.setSelection(scrollPosition + 1);
					// Runs last because it needs the friend list and the group for friendId, both
					// checked above.
					openTopup();
				}
			}
		}
	}

	/**
	 * Uses the OTHER extras to build the second party and asks for its group from offset 0.
	 */
	private void showNextDialog() {
		final String otherId = getIntent().getStringExtra("OTHER");
		final int otherTier = getIntent().getIntExtra("OTHERSKN", 0);
		final String otherName = getIntent().getStringExtra("OTHERNAME");
		otherUser = new Combatant(otherId, otherTier, otherName);
		showBlockingLoading(getString(R.string.txt_msg_loading));
		gameManager.sendSocialIndex(otherUser
				.getId(), 0);// update other's msgWall
		wallId = otherUser.getId();
	}

	/**
	 * A null id means the current player's own board, requested with sendCurrentBattle; when
	 * loading is false nothing is sent.
	 */
	private void loadWall(String id, boolean loading) {
		if (loading) {
			showBlockingLoading(getString(R.string.txt_msg_loading));
			if (id == null) {
				// when id is null, default player profile
				gameManager.sendCurrentBattle();
			} else {
				gameManager.sendSocialIndex(id, 0);
			}
		}
	}

	/**
	 * Makes the current player the owner and requests the board when it is absent or the Y flag is
	 * set.
	 */
	private void refreshWorldMessage() {
		PlayerProfile player = gameManager.getPlayer();
		ownerUser = new Combatant(player.getTitle(), player.getSkinTier(),
				player.getName());// owner
		if (gameManager.getBoard() == null
				|| gameManager.isYFlagSet()) {
			showBlockingLoading(getString(R.string.txt_msg_loading));
			gameManager.sendCurrentBattle();
		}
		// Sharing one object makes the own wall take the reference-equality branch in openTopup.
		otherUser = ownerUser;
		wallId = player.getTitle();
	}

	@Override
	public final void onBattleResult(Combatant player, Combatant opponent) {

		// A result between two different players opens their conversation, unless this screen
		// already shows one.
		if (!player.getId().equals(opponent.getId())) {
			// go to the conversation between the two players

			if (wallType != 1) {
				final Intent intent = new Intent(this, MsgWallActivity.class);
				// TARGET is 0 when the first player is the current user, so the new screen treats
				// it as its own conversation.
				if (player.getId().equals(gameManager.getPlayer().getTitle())) {
					// i'm owner
					intent.putExtra("TARGET", 0); // target show self
				} else {
					intent.putExtra("TARGET", 1); // target show other
				}
				intent.putExtra("TYPE", 1); // conversation
				intent.putExtra("OWNER", player.getId());
				intent.putExtra("OWNERSKN", player.getSkinTier());
				intent.putExtra("OWNERNAME", player.getName());
				intent.putExtra("OTHER", opponent.getId());
				intent.putExtra("OTHERSKN", opponent.getSkinTier());
				intent.putExtra("OTHERNAME", opponent.getName());
				startActivity(intent);
			}
		}
	}

	/**
	 * Requests the next page once the last row is visible and the wall's group has not ended.
	 */
	@Override
	public final void loadNext() {
		// check the visible lists to see if more content is needed
		if (!loadingMore
				&& contentList.getLastVisiblePosition() == contentList.getCount() - 1) {
			if (!gameManager.findGroupById(wallId).hasEnded()) { //more messages
				loadingMore = true;
				// Saved so onAdded can put the list back near this spot after the rebuild.
				scrollPosition = contentList.getFirstVisiblePosition();
				showBlockingLoading(getString(R.string.txt_msg_loading));
				// The current row count is the offset; with 30 rows the request starts at 30.
				gameManager.sendSocialIndex(wallId,
						contentList.getCount());
			}
		}
	}

	@Override
	public final void loadPrevious() {

	}

	@Override
	public final void onNotice(final String owner, final String tipKey, final String msg) {
		RankedOpponent ownerItem = null;
		HashMap<String, RankedOpponent> friends = gameManager
				.getPlayer().getFriends();
		if (friends != null) {
			ownerItem = friends.get(owner);
		}
		// The ban button shows only for messages from another player who has no friend entry or
		// whose strength is neither 4 nor 12.
		final boolean isNotMine = !(gameManager
				.getPlayer().getTitle().equals(owner));
		final boolean notBannedOrFriend = (ownerItem == null || (ownerItem.strength != 4 && ownerItem.strength != 12));
		final boolean isMsgBoolean = isNotMine && notBannedOrFriend;
		// the ban button is only offered for other players not yet related to the user
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setCancelable(true);
		// The dialog is shown before its content view is set; the close, ok and ban views are all
		// looked up from the inflated layout.
		dialog.show();

		final View deleteView = View.inflate(this,
				R.layout.dialog_delete_ban,
				null);
		final View closeView = deleteView.findViewById(R.id.close);

		dialog.setContentView(deleteView, DialogLayouts.littleDialogParams());
		closeView.setOnClickListener(new CloseDialogListener(this, dialog));
		TextView deleteMsgView = (TextView) deleteView.findViewById(R.id.contest);
		ImageView leftButtonView = (ImageView) deleteView.findViewById(R.id.ok);
		ImageView rightButtonView = (ImageView) deleteView.findViewById(R.id.ban);
		rightButtonView.setVisibility(isMsgBoolean ? View.VISIBLE : View.GONE);

		deleteMsgView.setText(getString(
				R.string.txt_msg_confirm_delete_message));

		leftButtonView
				.setOnClickListener(new OkDialogListener(this, dialog, tipKey));
		rightButtonView
				.setOnClickListener(new BanDialogListener(this, dialog, msg,
						owner));
	}

	@Override
	public final void onError(String caller) {
		// caller is user-id
		if (!caller.equals(gameManager.getPlayer().getTitle())) {
			// not owner
			viewAvatar(caller);
		}
	}

	@Override
	public final void onRemoved(ChangeEvent msg) {
		super.onRemoved(msg);
		// Keeps messageCount in step with the board after a removal, when a board is loaded.
		if (gameManager.getBoard() != null) {
			messageCount = gameManager.getBoard().getPeriod();
		}
	}
}

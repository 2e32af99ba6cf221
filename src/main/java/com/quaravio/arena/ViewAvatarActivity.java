/*
 * Shows another player's profile, looked up by the "key" intent extra, and offers friend,
 * conquest, fight and message-wall actions. onCreate fills the name, location, level, stats, win
 * rate, platform flag, group links and two item galleries, then sets which action buttons are
 * visible. If the player's friend list is not loaded yet, it requests it behind a blocking loader.
 * onAdded reacts to change events with codes 9, 10, 17 and 56 by refreshing the matching button or
 * the location text. Gallery taps open one item dialog, built on first use and reused after that.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quaravio.model.MonsterBase;
import com.quaravio.model.Combatant2;
import com.quaravio.model.PlayerProfile;
import com.quaravio.model.Profile;
import com.quaravio.model.RankedOpponent;
import com.quaravio.model.Avatar;
import com.quaravio.request.ChangeEvent;
import com.quaravio.request.SocialKeyRequest;
import com.quaravio.ui.AvatarView;
import com.quaravio.ui.SeparatedButton;
import com.quaravio.ui.ViewItem;
import com.quaravio.util.BitmapCache;
import com.quaravio.util.TimeFormat;

import java.util.Collection;

public class ViewAvatarActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	Toast toast;
	/**
	 * Starts at 46 and is set to 92 in onCreate when the display is wider than 1000 pixels.
	 */
	int avatarSize = 46;

	private PlayerProfile avatarUser;

	private View itemView;
	private Dialog itemDialog;

	private View fightButton;
	private SeparatedButton friendButton;
	private SeparatedButton conquestButton;
	private TextView createdGroupInfo, joinedGroupInfo;
	private ImageView flagImage;

	private TextView locationText;

	private void refreshFriendButton() {
		// Any entry for this player in the friends map hides the button, whether it counts as a
		// friend or as a pending request in addFriend.
		boolean areFriends = gameManager.getPlayer().getFriends().containsKey(avatarUser.getKey());
		friendButton.setVisibility(areFriends ? View.GONE : View.VISIBLE);
	}

	private void refreshConquestButton() {
		// The conquest button is shown only when the relation check returns exactly 1.
		boolean showButton = gameManager.getPlayer().evaluateRelation(avatarUser) == 1;
		conquestButton.setVisibility(showButton ? View.VISIBLE : View.GONE);
	}

	private void refreshFightButton() {
		// The fight button is hidden when gameManager.isMember is true for this player's key.
		fightButton.setVisibility(gameManager.isMember((String) avatarUser.getKey()) ? View.GONE : View.VISIBLE);
	}

	@Override
	public final void onAdded(ChangeEvent changeMessage) {
		super.onAdded(changeMessage);

		// Code 9 with no source refreshes the friend button. With a SocialKeyRequest source of
		// type 5, the type addFriend sends, a success message is shown only while this activity is
		// on top.
		if (changeMessage.containsAny(9)) {
			if (changeMessage.getSource() == null) {
				refreshFriendButton();
			} else if (((SocialKeyRequest) changeMessage.getSource()).getSocialType() == 5) {
				if (gameManager.isTop(this)) {
					showErrorMessage(getString(R.string.txt_msg_request_success, avatarUser.getName()), false);
				}
			}
		}

		if (changeMessage.containsAny(10)) {
			refreshConquestButton();
		}

		if (changeMessage.containsAny(17)) {
			refreshFightButton();
		}

		// A null or empty location leaves the text that was already shown.
		if (changeMessage.containsAny(56)) {
			String location = avatarUser.getLocation();
			if (location != null && !location.equals("")) {
				locationText.setText(getString(R.string.txt_avatar_location, location));
			}
		}
	}

	public void addFriend(View v) {
		showBlockingLoading(getString(R.string.txt_msg_submitting));
		int friendCount = 0;
		int requestCount = 0;
		// Counts entries with strength 3 as friends and strength 2 as pending requests; other
		// strengths are not counted.
		for (RankedOpponent newFriend : (Collection<RankedOpponent>) gameManager.getPlayer().getFriends().values()) {
			if (newFriend.strength == 3) {
				friendCount++;
			} else if (newFriend.strength == 2) {
				requestCount++;
			}
		}
		// The friend limit is checked first. For example, 100 friends shows the friend-limit error
		// even with no pending requests; otherwise 50 or more requests shows the request-limit
		// error.
		if (friendCount < 100) {
			if (requestCount < 50) {
				gameManager.sendSocialKey((String) avatarUser.getKey(), avatarUser.getName(), 5);
			} else {
				showErrorMessage(getString(R.string.txt_error_friend_request_less_than_50), false);
			}
		} else {
			showErrorMessage(getString(R.string.txt_error_friend_less_than_100), false);
		}

	}// addFriend

	public void conquest(View v) {
		// The shared restarted flag is set on the first tap, so later conquest or fight taps do
		// nothing while it stays true.
		if (!restarted) {
			restarted = true;
			captureSlave(avatarUser);
		}
	}// conquest

	public void fight(View v) {
		if (!restarted) {
			// Unlike conquest, the flag is set after the call here.
			fightWith(avatarUser);
			restarted = true;
		}
	}// fight

	public void messageWall(View v) {
		Intent messageIntent = new Intent(this, MsgWallActivity.class);
		// MsgWallActivity receives the target and type codes plus this player's title, skin tier
		// and name as the wall owner.
		messageIntent.putExtra("TARGET", 1);
		messageIntent.putExtra("TYPE", 0);
		messageIntent.putExtra("OWNER", avatarUser.getTitle());
		messageIntent.putExtra("OWNERSKN", avatarUser.getSkinTier());
		messageIntent.putExtra("OWNERNAME", avatarUser.getName());

		startActivity(messageIntent);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_avatar);
		super.addCloseButton(true);

		fightButton = findViewById(R.id.fight);
		friendButton = (SeparatedButton) findViewById(R.id.friend);
		conquestButton = (SeparatedButton) findViewById(R.id.conquest);
		createdGroupInfo = (TextView) findViewById(R.id.createdGroup_info);
		joinedGroupInfo = (TextView) findViewById(R.id.joinedGroup_info);
		flagImage = (ImageView) findViewById(R.id.flag);

		toast = new Toast(getApplicationContext());
		String avatarKey = getIntent().getStringExtra("key");

		avatarUser = gameManager.getRecord(avatarKey);
		// An unknown key shows the error and returns before any field is filled. The button fields
		// above are already bound, so onResume can still use fightButton.
		if (avatarUser == null) {
			showErrorMessage(getString(R.string.txt_error_user_info_not_exists), true);
			return;
		}
		// The cost value is used as a platform code: 0 and 1 share one flag drawable and 2 uses
		// another. Any other value leaves the flag as set in the layout.
		final int platform = avatarUser.getCost();

		switch (platform) {
		case 0:
			flagImage.setImageResource(R.drawable.apple);
			break;
		case 1:
			flagImage.setImageResource(R.drawable.apple);
			break;
		case 2:
			flagImage.setImageResource(R.drawable.android);
			break;
		}

		if (getWindowManager().getDefaultDisplay().getWidth() > 1000) {
			avatarSize = 92;
		}

		Profile group = avatarUser.getGroup();

		if (group != null) {
			findViewById(R.id.groupIcon1).setVisibility(View.VISIBLE);
			joinedGroupInfo.setVisibility(View.VISIBLE);
			joinedGroupInfo.setTextColor(Color.BLUE);
			joinedGroupInfo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			joinedGroupInfo.getPaint().setAntiAlias(true);

			// Rank 1 appends the wait-review text to the group name.
			if (group.getRank() == 1) {
				joinedGroupInfo.setText(group.getName()
						+ getString(R.string.txt_msg_wait_review));
			} else {
				joinedGroupInfo.setText(group.getName());
			}

			String joinedKen = group.getId();

			// A joined group opens through AvatarKeyClickListener, while a created group below
			// uses AvatarTagClickListener; both get the group id.
			joinedGroupInfo.setOnClickListener(new AvatarKeyClickListener(
					this, joinedKen));
		}

		Profile masterGroup = avatarUser.getMasterGroup();

		if (masterGroup != null) {
			findViewById(R.id.groupIcon2).setVisibility(View.VISIBLE);
			createdGroupInfo.setVisibility(View.VISIBLE);
			createdGroupInfo.setTextColor(Color.BLUE);
			createdGroupInfo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			createdGroupInfo.getPaint().setAntiAlias(true);

			createdGroupInfo.setText(masterGroup.getName());

			String createdAkn = masterGroup.getId();

			createdGroupInfo
					.setOnClickListener(new AvatarTagClickListener(this,
							createdAkn));
		}

		if (avatarUser == null) {
			showErrorMessage(getString(R.string.txt_error_user_info_not_exists), true);
		} else {
			((TextView) findViewById(R.id.tv_name)).setText(avatarUser.getName());

			locationText = ((TextView) findViewById(R.id.tv_location));
			String location = avatarUser.getLocation();
			if (location != null && !location.equals("")) {
				locationText.setText(getString(R.string.txt_avatar_location, location));
			}

			((TextView) findViewById(R.id.tv_level)).setText(getString(R.string.txt_msg_avatar_lv, avatarUser
					.getAttack()));
			ImageView statusImage = (ImageView) findViewById(R.id.status);
			View name = findViewById(R.id.name);
			// The status icon and its click handler are set only when a last-seen time is
			// positive. TimeFormat turns it into an age bucket that picks the tinted bitmap.
			if (avatarUser.getLastSeenTime() > 0) {
				int iAgeBucket = TimeFormat.getAgeBucket(avatarUser
						.getLastSeenTime());
				statusImage.setImageBitmap(BitmapCache
						.loadTinted(iAgeBucket));
				name.setOnClickListener(new OnlineStatusClickListener(this,
						iAgeBucket));
			}

			AvatarView avatarView = (AvatarView) findViewById(R.id.pic);
			Avatar skin = avatarUser.getSkin();
			Combatant2[] skillSlots = avatarUser.getPexSkillSlots();
			avatarUser.getActiveBuffs();
			avatarView.setAvatar(skin, skillSlots);
			// Buff totals 0 to 3 match the four stat fields below in order, and a positive total
			// appends "+", so a value of 40 with a buff shows "40+".
			int[] buffAmount = avatarUser.getBuffTotals();
			((TextView) findViewById(R.id.tv_str))
					.setText(avatarUser.getDefense()
							+ (buffAmount[0] > 0 ? "+" : ""));
			((TextView) findViewById(R.id.tv_agi))
					.setText(avatarUser.getLevel()
							+ (buffAmount[1] > 0 ? "+" : ""));
			((TextView) findViewById(R.id.tv_speed))
					.setText(avatarUser.getType()
							+ (buffAmount[2] > 0 ? "+" : ""));
			((TextView) findViewById(R.id.tv_hp))
					.setText(avatarUser.getHp()
							+ (buffAmount[3] > 0 ? "+" : ""));
			TextView winRateTv = ((TextView) findViewById(R.id.tv_win));
			// With fewer than 20 battles, a message replaces the percentage. Otherwise the result
			// is rounded: 13 wins and 8 losses give 1300 / 21 = 61.9, shown as "62%".
			if (avatarUser.getLoseCount() + avatarUser.getWinCount() < 20)
				winRateTv.setText(getString(R.string.txt_msg_pk_less20));
			else {
				int winRate = Math.round(avatarUser.getWinCount() * 100.f
						/ (avatarUser.getWinCount() + avatarUser.getLoseCount()));
				winRateTv.setText(winRate + "%");
			}
			Gallery weaponsGallery = (Gallery) findViewById(R.id.weapon);
			AvatarGalleryAdapter galleryAdapter = new AvatarGalleryAdapter(
					this, avatarUser.getWeapons(), false);
			weaponsGallery.setAdapter(galleryAdapter);
			// Selects index 2 when there are at least three items, or else the last one; an empty
			// gallery gives -1.
			weaponsGallery.setSelection(galleryAdapter.getCount() >= 3 ? 2
					: galleryAdapter.getCount() - 1);
			weaponsGallery.setOnItemClickListener(this);

			Gallery skillGallery = (Gallery) findViewById(R.id.skill);
			AvatarGalleryAdapter galleryAdapter2 = new AvatarGalleryAdapter(
					this, avatarUser.getItemList(), true);
			skillGallery.setAdapter(galleryAdapter2);
			skillGallery.setSelection(galleryAdapter2.getCount() < 3 ? galleryAdapter2.getCount() - 1 : 2);
			skillGallery.setOnItemClickListener(this);

			refreshFightButton();
			refreshConquestButton();

			// A null friend map means friends are not loaded yet. onAdded refreshes the friend
			// button when an event with code 9 and no source arrives.
			if (gameManager.getPlayer().getFriends() == null) {
				showBlockingLoading(getString(R.string.txt_msg_loading));
				gameManager.sendSocialRequest();
			} else {
				refreshFriendButton();
			}

		}

	}// onCreate

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The dialog is built and shown once, and later taps only show it again. The store button
		// is hidden and kept as the view's tag.
		if (itemDialog == null) {
			itemDialog = new Dialog(this, R.style.dialog);
			itemDialog.show();
			itemView = View.inflate(this, R.layout.view_backpack_item, null);
			itemDialog.setContentView(itemView);
			ViewItem detailedInfo = (ViewItem) itemView
					.findViewById(R.id.view_item);
			detailedInfo.bindCloseButton(itemDialog);
			ImageView storeBn = (ImageView) itemView.findViewById(R.id.bn);
			itemView.setTag(storeBn);
			storeBn.setVisibility(View.GONE);
		} else {
			itemDialog.show();
		}

		// The tapped gallery entry is cast to MonsterBase and rebound on every click, so the
		// reused dialog always shows the latest item.
		MonsterBase selectedItem = (MonsterBase) parent
				.getAdapter().getItem(position);
		((ViewItem) itemView.findViewById(R.id.view_item)).bindItem(selectedItem, avatarUser, false);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Cancels the toast created in onCreate so it does not stay on screen after the activity
		// pauses.
		toast.cancel();
	}

	@Override
	protected void onResume() {
		// Re-enables the fight button each time the screen returns to the foreground.
		fightButton.setEnabled(true);
		super.onResume();
	}

}

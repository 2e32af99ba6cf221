/*
 * Shows the kingdom contest screen in three tab views: the last contest with its winner, bracket
 * and messages, the current enrollment, and the champions list. onCreate binds the views, hands
 * the three tab views to TabClickListener and sends one contest request behind a loading message.
 * onAdded fills the last-contest and enrollment views from gameManager on event 39 and the
 * champion grid on event 55. onClick handles joining, viewing the winner and opening a bracket
 * match in a dialog that is built once and refilled on each opening.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaravio.model.ArenaRecord;
import com.quaravio.model.Avatar;
import com.quaravio.model.DialogLayouts;
import com.quaravio.model.Mail;
import com.quaravio.model.MailBox;
import com.quaravio.model.Match;
import com.quaravio.model.MatchRecord;
import com.quaravio.request.ChangeEvent;
import com.quaravio.request.GameDataManager;
import com.quaravio.request.RequestUtils;
import com.quaravio.ui.ContestWinner;
import com.quaravio.ui.Player;
import com.quaravio.util.BitmapCache;
import com.quaravio.util.TimeFormat;

import java.util.ArrayList;

public class KingdomActivity extends NavActivity implements
		View.OnClickListener {
	private static final int[] top4ViewIds;
	private static final int[] topViewIds;

	private ContestWinner winnerView;
	private TextView winnerName;
	private TextView gradeText;
	private TextView lastNoText;
	private TextView messageText2;
	private View enrollView;
	private View enrolledView;
	private TextView contestNoText;
	private TextView playersText;
	private TextView levelText;
	private TextView timeText;
	private TextView titleText;
	private TextView championGradeText;
	private View dialogView;

	/**
	 * Two entries per match: index 2i holds the first player and 2i+1 the second.
	 */
	private Player[] topPlayers;
	private View[] topContainers;

	Dialog matchDialog;

	private ArrayList messages;
	Button lastBtn;
	Button currentBtn;
	Button championBtn;

	private GridView championGrid;
	private ChampionListAdapter championAdapter;

	private ArenaRecord enrollment;
	private MatchRecord currentContest;
	private View avatarView;

	private final int maxPlayers;

	public KingdomActivity() {
		maxPlayers = 128;
	}

	static {
		// Player views in bracket order: match 0 fills top4_1 and top4_2, match 1 fills top4_3 and
		// top4_4, and match 2, the final, fills top2_1 and top2_2.
		top4ViewIds = new int[] { R.id.top4_1, R.id.top4_2, R.id.top4_3,
				R.id.top4_4, R.id.top2_1, R.id.top2_2 };
		// One clickable container per match in the same order, two semifinals and then the final.
		topViewIds = new int[] { R.id.view_top4_1, R.id.view_top4_2,
				R.id.view_top2 };
	}

	@Override
	public final void onAdded(ChangeEvent event) {
		super.onAdded(event);
		if (event.containsAny(new int[] { 39 })) {
			currentContest = gameManager.getFooter();
			// With no last contest, or one with a negative id, the current tab is opened and the
			// grade and contest number are hidden.
			if (currentContest == null || currentContest.getId() < 0L) {
				currentBtn.performClick();
				gradeText.setVisibility(View.INVISIBLE);
				lastNoText.setVisibility(View.INVISIBLE);
			} else {
				gradeText.setVisibility(View.VISIBLE);
				lastNoText.setVisibility(View.VISIBLE);
				// Entries 0 and 1 of the range are shown as the low and high level, each behind
				// the level prefix.
				int[] levelRange = RequestUtils.getLevelRange(currentContest.getGrade());
				gradeText.setText(new StringBuilder(String.valueOf(getString(R.string.txt_msg_level))).append(levelRange[0]).append("-").append(getString(R.string.txt_msg_level)).append(levelRange[1]).toString());
				lastNoText.setText(new StringBuilder(String.valueOf(getString(R.string.txt_msg_contest_no))).append(" ").append(currentContest.getId()).toString());
			}
			
			if ((currentContest == null ? null
					: currentContest.getWinner()) != null) {
				winnerName.setText(currentContest.getWinner().getName());

				Avatar skinImage = GameDataManager.getInstance().getSkin(
						currentContest.getWinner().getSkin(), true);
				winnerView.setWinner(skinImage);
				// The winner's avatar can be viewed unless the winner's key2 equals the current
				// game's title.
				avatarView.setEnabled(!currentContest.getWinner().getKey2()
						.equals(gameManager.getCurrentGame().getTitle()));
			} else {
				winnerName.setText("");

				winnerView.clearWinner();
				avatarView.setEnabled(false);
			}
			int index = 0;
			if (currentContest != null) {
				// At most three matches are drawn; with two, index is 2 and the loop below
				// disables container 2 and clears players 4 and 5.
				index = Math.min(3, currentContest.getMatches().length);
				for (int i = 0; i < index; i++) {
					topContainers[i].setEnabled(true);

					Match match = currentContest.getMatches()[i];
					topPlayers[2 * i].setPlayer(match.getFirst().getName(),
							match.getFirst().getLevel());
					topPlayers[2 * i + 1].setPlayer(match.getSecond().getName(),
							match.getSecond().getLevel());
				}
			}

			for (int i = index; i < 3; i++) {
				topContainers[i].setEnabled(false);

				topPlayers[2 * i].clear();
				topPlayers[2 * i + 1].clear();
			}

			// Without a contest the message list is empty; otherwise it holds the chat session's
			// type-25 mails, of which only the first is shown.
			if (currentContest == null) {
				messages = new ArrayList();
			} else {
				MailBox mailBox = gameManager.getChatSession();
				currentContest.getId();
				messages = mailBox.getTypeTwentyFiveMails();
			}
			
			if (!messages.isEmpty())
				messageText2.setText(((Mail) messages
						.get(0)).getMessage());
			else {
				messageText2.setText(getString(R.string.txt_msg_no_msg));
			}

			enrollment = gameManager.getSidebar();
			// A missing enrollment or an id of 0 or less shows the join view instead of the
			// enrollment details.
			if ((enrollment == null) || (enrollment.getId() <= 0L)) {
				enrollView.setVisibility(View.VISIBLE);
				enrolledView.setVisibility(View.GONE);
			} else {
				enrollView.setVisibility(View.GONE);
				enrolledView.setVisibility(View.VISIBLE);

				contestNoText.setText(new StringBuilder(String.valueOf(enrollment
						.getId())).toString());
				// contests without a size of their own take 128 players
				int typeLimit = 128;
				if (enrollment.getTopSize() > 0) {
					typeLimit = enrollment.getTopSize();
				}
				playersText.setText(new StringBuilder(String.valueOf(enrollment
						.getSize())).append("/").append(typeLimit).toString());

				int[] levelRange = RequestUtils.getLevelRange(enrollment.getGrade());
				levelText.setText(new StringBuilder(String.valueOf(getString(R.string.txt_msg_level))).append(levelRange[0]).append("-").append(getString(R.string.txt_msg_level)).append(levelRange[1]).toString());

				String timeInfo;
				// Still enrolling while below the limit; once full, right now if the start time is
				// at or before the elapsed time, otherwise the remaining difference, so start 5000
				// and elapsed 4000 format 1000.
				if (enrollment.getSize() < typeLimit) {
					timeInfo = getString(R.string.txt_msg_enrolling);
				} else if (enrollment.getTime() <= gameManager.getElapsedTime()) {
					timeInfo = new StringBuilder(String.valueOf(getString(R.string.txt_msg_start_time))).append(getString(R.string.txt_msg_right_now)).toString();
				} else {
					timeInfo = new StringBuilder(String.valueOf(getString(R.string.txt_msg_start_time))).append(TimeFormat.formatElapsed(enrollment.getTime() - gameManager.getElapsedTime(), this)).toString();
				}

				timeText.setText(timeInfo);
			}
		}

		if (event.containsAny(new int[] { 55 })) {
			// The champion grid and its bracketed level range both come from the last played
			// contest, followed by a fixed 24 and the hours string.
			championAdapter.setItems(gameManager.getLastPlayed().getRankings());
			championGrid.setAdapter(championAdapter);

			int[] levelRange = RequestUtils
					.getLevelRange(gameManager.getLastPlayed().getGrade());
			championGradeText.setText(new StringBuilder("(").append(getString(R.string.txt_msg_level)).append(levelRange[0])
					.append("-").append(getString(R.string.txt_msg_level)).append(levelRange[1]).append(" 24").append(getString(R.string.txt_hours)).append(")").toString());
		}
	}

	public final void showToast(String message) {
		viewAvatar(message);
	}

	@Override
	public void onClick(View view) {
		boolean isTop = false;

		Match match = null;
		switch (view.getId()) {
		case R.id.join:
			// Joining is sent only with exactly four opponents; any other count shows an error
			// instead.
			if (gameManager.getCurrentGame().getOpponents().size() == 4) {
				showBlockingLoading(getString(R.string.txt_msg_submitting));
				gameManager.sendContest(2);
			} else {
				showErrorMessage(getString(R.string.txt_msg_have_less_slave),
						false);
			}
			break;
		case R.id.view_avatar:
			viewAvatar(currentContest.getWinner().getKey2());
			break;
		case R.id.more:
			setNavOpen(true, 25);
			break;
		// Each bracket view reads its match by index from currentContest; onAdded disables the
		// containers that have no match.
		case R.id.view_top4_1:
			isTop = false;
			match = currentContest.getMatches()[0];
			break;
		case R.id.view_top4_2:
			isTop = false;
			match = currentContest.getMatches()[1];
			break;
		case R.id.view_top2:
			isTop = true;
			match = currentContest.getMatches()[2];
		}
		if (match != null) {
			// The dialog is shown before its content is set and is then reused; its title with the
			// contest number is written only at creation.
			if (matchDialog == null) {
				matchDialog = new Dialog(this, R.style.dialog);
				matchDialog.show();

				dialogView = RelativeLayout.inflate(this,
						R.layout.view_match_dialog, null);
				matchDialog.setContentView(dialogView,
						DialogLayouts.shopDialogParams());

				TextView textView2 = (TextView) dialogView
						.findViewById(R.id.title);
				textView2.setText(new StringBuilder(String.valueOf(getString(R.string.txt_contest))).append(" ").append(currentContest.getId()).toString());

				View view2 = dialogView.findViewById(R.id.iv_close);
				view2.setOnClickListener(new DismissClickListener5(this));
			} else {
				matchDialog.show();
			}

			// On every opening the label, replay target, avatars, names and side colours are
			// rewritten for the chosen match.
			TextView textView = (TextView) dialogView
					.findViewById(R.id.flag);
			textView.setText(isTop ? getString(R.string.txt_msg_final) : getString(R.string.txt_msg_semi));

			View replay = dialogView.findViewById(R.id.replay);
			replay.setOnClickListener(new BattleClickListener2(this, match));

			View rl_left = dialogView.findViewById(R.id.rl_left);
			View rl_right = dialogView.findViewById(R.id.rl_right);
			ImageView iv_attacker = (ImageView) dialogView
					.findViewById(R.id.iv_attacker);
			ImageView iv_defender = (ImageView) dialogView
					.findViewById(R.id.iv_defender);

			iv_attacker.setImageBitmap(BitmapCache.loadImage(GameDataManager
					.getInstance().getSkin(match.getFirst().getSkin(), true).getMouthImage()));

			Bitmap bitmap = BitmapCache.loadImage(GameDataManager.getInstance()
					.getSkin(match.getSecond().getSkin(), true).getMouthImage());
			// the negative x scale mirrors the defender so both face each other
			Matrix mirror = new Matrix();
			mirror.preScale(-1, 1);
			iv_defender.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mirror, false));

			TextView attackerName = (TextView) dialogView
					.findViewById(R.id.tv_attacker);
			TextView defenderName = (TextView) dialogView
					.findViewById(R.id.tv_defender);
			attackerName.setText(match.getFirst().getName());
			defenderName.setText(match.getSecond().getName());

			// An active match darkens the left side and lightens the right; otherwise the two
			// swap.
			if (match.isActive()) {
				rl_left.setBackgroundResource(R.drawable.dark_round_rect);
				rl_right.setBackgroundResource(R.drawable.round_rect);
			} else {
				rl_left.setBackgroundResource(R.drawable.round_rect);
				rl_right.setBackgroundResource(R.drawable.dark_round_rect);
			}

			BattleSideClickListener attackerClickListener = new BattleSideClickListener(
					this, match);
			View attacker = dialogView.findViewById(R.id.attacker);
			View defender = dialogView.findViewById(R.id.defender);
			// Both sides share one listener that holds the match.
			attacker.setOnClickListener(attackerClickListener);
			defender.setOnClickListener(attackerClickListener);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.initNav(savedInstanceState);
		setContentView(R.layout.contest_activity);

		lastBtn = (Button) findViewById(R.id.last);
		currentBtn = (Button) findViewById(R.id.current);
		championBtn = (Button) findViewById(R.id.champion);

		View lastView = findViewById(R.id.last_view);
		lastView.setBackgroundResource(R.drawable.king_bg);

		View currentView = findViewById(R.id.current_view);
		currentView.setBackgroundResource(R.drawable.king_bg);

		View championView = findViewById(R.id.champion_view);
		championView.setBackgroundResource(R.drawable.king_bg);
		TabClickListener tabClickListener = new TabClickListener(this,
				lastView, currentView, championView);

		lastBtn.setOnClickListener(tabClickListener);
		currentBtn.setOnClickListener(tabClickListener);
		championBtn.setOnClickListener(tabClickListener);

		topPlayers = new Player[6];
		// Each view array is filled from its id table by the same index, so the bracket order of
		// the tables carries over.
		for (int i = topPlayers.length - 1; i >= 0; i--) {
			topPlayers[i] = (Player) findViewById(top4ViewIds[i]);
		}

		topContainers = new View[3];
		for (int i = topContainers.length - 1; i >= 0; i--) {
			topContainers[i] = findViewById(topViewIds[i]);
		}

		winnerView = (ContestWinner) findViewById(R.id.winner);
		avatarView = findViewById(R.id.view_avatar);
		winnerName = (TextView) findViewById(R.id.name_winner);
		gradeText = (TextView) findViewById(R.id.grade);
		lastNoText = (TextView) findViewById(R.id.last_no);

		messageText2 = (TextView) findViewById(R.id.msg);
		contestNoText = (TextView) findViewById(R.id.no);
		playersText = (TextView) findViewById(R.id.players);
		levelText = (TextView) findViewById(R.id.lvs);
		timeText = (TextView) findViewById(R.id.time);
		enrollView = findViewById(R.id.current_join);
		enrolledView = findViewById(R.id.current_joined);

		titleText = (TextView) findViewById(R.id.title);

		championGradeText = (TextView) findViewById(R.id.grade_champion);
		championGrid = (GridView) findViewById(R.id.champions);
		championAdapter = new ChampionListAdapter(this, this);

		titleText.setText(getString(R.string.txt_kingdom_contest_title));

		gameManager.sendContest2(2);
		showBlockingLoading(getString(R.string.txt_msg_loading));
	}
}

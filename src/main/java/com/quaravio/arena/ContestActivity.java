/*
 * Shows the contest screen with last, current and champion tabs, switched by one
 * ContestTabClickListener. onCreate binds the views, asks the game manager for contest data and
 * shows a blocking loader. Change events then reach onAdded: code 20 refreshes the last contest's
 * bracket, winner, messages and the player's enrollment, and code 54 refreshes the champion
 * rankings. onClick uses the currentContest that onAdded stored to open a reused match dialog for
 * a semifinal or the final, or to join, open the nav or view the winner.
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
import com.quaravio.util.BitmapCache;
import com.quaravio.util.TimeFormat;
import com.quaravio.ui.ContestWinner;
import com.quaravio.ui.Player;

import java.util.ArrayList;

public class ContestActivity extends NavActivity implements View.OnClickListener {
  /**
   * Two player slots per bracket match: entries 2k and 2k+1 show the two players of match k, with
   * indices 0 to 3 for the two semifinals and 4 to 5 for the final.
   */
  private static final int[] playerIds = new int[] { 
      R.id.top4_1, R.id.top4_2, R.id.top4_3, R.id.top4_4, R.id.top2_1, R.id.top2_2 };
  
  /**
   * Index k here is match k of currentContest.getMatches(); onClick maps the same three ids to
   * matches 0, 1 and 2.
   */
  private static final int[] winnerViewIds = new int[] { R.id.view_top4_1, R.id.view_top4_2, R.id.view_top2 };
  
  Button championButton;
  
  private ChampionAdapter championAdapter;
  
  private TextView championGradeView;
  
  private GridView championsGrid;
  
  Button currentButton;
  
  private View currentJoinView;
  
  private View currentJoinedView;
  
  private MatchRecord currentContest;
  
  private ArenaRecord currentEnrollment;
  
  private TextView contestNoView;
  
  Button lastButton;
  
  private TextView lastNoView;
  
  private TextView levelsView;
  
  private ArrayList messages;
  
  Dialog matchDialog;
  
  private View matchDialogView;
  
  private Player[] playerViews;
  
  private TextView playersView;
  
  private View[] topViews;
  
  private TextView titleView;
  
  private View avatarButton;
  
  private TextView gradeView;
  
  private TextView msgView;
  
  private TextView timeView;
  
  private TextView winnerNameView;
  
  private ContestWinner winnerView;
  
  private final int maxPlayers = 128;
  
  @Override
  public final void onAdded(ChangeEvent paramChangeEvent) {
    super.onAdded(paramChangeEvent);
    // The two codes are checked separately, so a single event can refresh both sections.
    if (paramChangeEvent.containsAny(20)) {
      int j;
      this.currentContest = this.gameManager.getSettings();
      // An id below zero counts as no last contest, so the view switches to the current tab and
      // hides the grade and number.
      if (this.currentContest != null && this.currentContest.getId() >= 0L) {
        this.gradeView.setVisibility(View.VISIBLE);
        this.lastNoView.setVisibility(View.VISIBLE);
        // getLevelRange gives a low and high level, shown as "level prefix + low - level prefix +
        // high"; for example, 10 and 20 give prefix10-prefix20.
        int[] arrayOfInt = RequestUtils.getLevelRange(this.currentContest.getGrade());
        this.gradeView.setText(getString(R.string.txt_msg_level) + arrayOfInt[0] + "-" + getString(R.string.txt_msg_level) + arrayOfInt[1]);
        this.lastNoView.setText(getString(R.string.txt_msg_contest_no) + " " + this.currentContest.getId());
      } else {
        this.currentButton.performClick();
        this.gradeView.setVisibility(View.INVISIBLE);
        this.lastNoView.setVisibility(View.INVISIBLE);
      } 
      // A null check on currentContest comes first, so a missing contest falls to the
      // cleared-winner branch.
      if (((this.currentContest == null) ? null : this.currentContest.getWinner()) != null) {
        this.winnerNameView.setText(this.currentContest.getWinner().getName());
        Avatar avatar = GameDataManager.getInstance().getSkin(this.currentContest.getWinner().getSkin(), true);
        this.winnerView.setWinner(avatar);
        // The avatar button is disabled when the winner's getKey2 matches the current game's
        // title.
        this.avatarButton.setEnabled(!this.currentContest.getWinner().getKey2().equals(this.gameManager.getCurrentGame().getTitle()));
      } else {
        this.winnerNameView.setText("");
        this.winnerView.clearWinner();
        this.avatarButton.setEnabled(false);
      } 
      if (this.currentContest != null) {
        // j counts the filled bracket slots, capped at 3. With two matches, slots 0 and 1 are
        // filled and the loop below clears slot 2 and its player views 4 and 5.
        j = Math.min(3, (this.currentContest.getMatches()).length);
        for (int i = 0; i < j; i++) {
          this.topViews[i].setEnabled(true);
          Match match = this.currentContest.getMatches()[i];
          this.playerViews[i * 2].setPlayer(match.getFirst().getName(), match.getFirst().getLevel());
          this.playerViews[i * 2 + 1].setPlayer(match.getSecond().getName(), match.getSecond().getLevel());
        } 
      } else {
        j = 0;
      } 
      for (int i = j; i < 3; i++) {
        this.topViews[i].setEnabled(false);
        this.playerViews[i * 2].clear();
        this.playerViews[i * 2 + 1].clear();
      } 
      ArrayList arrayList;
      // With no contest the list is empty, so the no-message text is shown.
      if (this.currentContest == null) {
        arrayList = new ArrayList();
      } else {
        MailBox mailBox = this.gameManager.getChatSession();
        this.currentContest.getId();
        arrayList = mailBox.getTypeTwoMails();
      } 
      // Only the first mail's text is displayed.
      this.messages = arrayList;
      if (!this.messages.isEmpty()) {
        this.msgView.setText(((Mail)this.messages.get(0)).getMessage());
      } else {
        this.msgView.setText(getString(R.string.txt_msg_no_msg));
      } 
      this.currentEnrollment = this.gameManager.getHeader();
      // An enrollment id above zero swaps the join panel for the joined panel.
      if (this.currentEnrollment != null && this.currentEnrollment.getId() > 0L) {
        this.currentJoinView.setVisibility(View.GONE);
        this.currentJoinedView.setVisibility(View.VISIBLE);
        this.contestNoView.setText((new StringBuilder(String.valueOf(this.currentEnrollment.getId()))).toString());
        // j is reused as the capacity: topSize when positive, otherwise 128. A size of 37 with
        // topSize 0 shows "37/128".
        if (this.currentEnrollment.getTopSize() > 0) {
          j = this.currentEnrollment.getTopSize();
        } else {
          j = 128;
        } 
        this.playersView.setText((new StringBuilder(String.valueOf(this.currentEnrollment.getSize()))).append("/").append(j).toString());
        int[] arrayOfInt = RequestUtils.getLevelRange(this.currentEnrollment.getGrade());
        this.levelsView.setText(getString(R.string.txt_msg_level) + arrayOfInt[0] + "-" + getString(R.string.txt_msg_level) + arrayOfInt[1]);
        // Until full, the status reads enrolling. Once full, a start time at or before the elapsed
        // time reads right now; otherwise the remaining time is formatted, so time 5000 with
        // elapsed 4000 formats 1000.
        String str = (this.currentEnrollment.getSize() < j) ? getString(R.string.txt_msg_enrolling) : ((this.currentEnrollment.getTime() <= this.gameManager.getElapsedTime()) ? (String.valueOf(getString(R.string.txt_msg_start_time)) + getString(R.string.txt_msg_right_now)) : (String.valueOf(getString(R.string.txt_msg_start_time)) + TimeFormat.formatElapsed(this.currentEnrollment.getTime() - this.gameManager.getElapsedTime(), this)));
        this.timeView.setText(str);
      } else {
        this.currentJoinView.setVisibility(View.VISIBLE);
        this.currentJoinedView.setVisibility(View.GONE);
      } 
    } 
    if (paramChangeEvent.containsAny(54)) {
      // The adapter is set on the grid again after its data changes, which rebuilds the grid.
      this.championAdapter.setContests(this.gameManager.getRoot().getRankings());
      this.championsGrid.setAdapter(this.championAdapter);
      int[] arrayOfInt = RequestUtils.getLevelRange(this.gameManager.getRoot().getGrade());
      // Shows "(level range 24 hours)" built from the root's grade.
      this.championGradeView.setText("(" + getString(R.string.txt_msg_level) + arrayOfInt[0] + "-" + getString(R.string.txt_msg_level) + arrayOfInt[1] + " 24" + getString(R.string.txt_hours) + ")");
    } 
  }
  
  @Override
  public void onClick(View paramView) {
    // bool is true only for the final; match stays null for clicks that are not on a match, which
    // skips the dialog.
    boolean bool;
    Match match;
    switch (paramView.getId()) {
      default:
        bool = false;
        match = null;
        break;
      case R.id.view_top2:
        match = this.currentContest.getMatches()[2];
        bool = true;
        break;
      case R.id.more:
        setNavOpen(true, 2);
        bool = false;
        match = null;
        break;
      case R.id.view_avatar:
        viewAvatar(this.currentContest.getWinner().getKey2());
        bool = false;
        match = null;
        break;
      case R.id.view_top4_2:
        match = this.currentContest.getMatches()[1];
        bool = false;
        break;
      case R.id.view_top4_1:
        match = this.currentContest.getMatches()[0];
        bool = false;
        break;
      case R.id.join:
        // Shows a blocking loader before sending the join; the outcome comes back later through
        // change events.
        showBlockingLoading(getString(R.string.txt_msg_submitting));
        this.gameManager.sendContest(1);
        bool = false;
        match = null;
        break;
    } 
    if (match != null) {
      // The dialog is built on first use, when its title (with the contest id) and close listener
      // are set; later opens reuse them and refresh only the parts below.
      if (this.matchDialog == null) {
        this.matchDialog = new Dialog(this, R.style.dialog);
        this.matchDialog.show();
        this.matchDialogView = RelativeLayout.inflate(this, R.layout.view_match_dialog, null);
        this.matchDialog.setContentView(this.matchDialogView, DialogLayouts.shopDialogParams());
        ((TextView)this.matchDialogView.findViewById(R.id.title)).setText(String.valueOf(getString(R.string.txt_contest)) + " " + this.currentContest.getId());
        this.matchDialogView.findViewById(R.id.iv_close).setOnClickListener(new DismissClickListener(this));
      } else {
        this.matchDialog.show();
      } 
      ((TextView)this.matchDialogView.findViewById(R.id.flag)).setText(getString(bool ? R.string.txt_msg_final : R.string.txt_msg_semi));
      // The replay listener is rebuilt on every open, so it carries the match that was clicked.
      this.matchDialogView.findViewById(R.id.replay).setOnClickListener(new ContestChallengeClickListener(this, match));
      View view1 = this.matchDialogView.findViewById(R.id.rl_left);
      View view2 = this.matchDialogView.findViewById(R.id.rl_right);
      ImageView imageView1 = (ImageView)this.matchDialogView.findViewById(R.id.iv_attacker);
      ImageView imageView2 = (ImageView)this.matchDialogView.findViewById(R.id.iv_defender);
      imageView1.setImageBitmap(BitmapCache.loadImage(GameDataManager.getInstance().getSkin(match.getFirst().getSkin(), true).getMouthImage()));
      Bitmap bitmap = BitmapCache.loadImage(GameDataManager.getInstance().getSkin(match.getSecond().getSkin(), true).getMouthImage());
      // A negative x scale mirrors the defender so both players face each other
      Matrix mirror = new Matrix();
      mirror.preScale(-1, 1);
      imageView2.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mirror, false));
      TextView textView1 = (TextView)this.matchDialogView.findViewById(R.id.tv_attacker);
      TextView textView2 = (TextView)this.matchDialogView.findViewById(R.id.tv_defender);
      textView1.setText(match.getFirst().getName());
      textView2.setText(match.getSecond().getName());
      // An active match darkens the left panel and lightens the right; an inactive one does the
      // reverse.
      if (match.isActive()) {
        view1.setBackgroundResource(R.drawable.dark_round_rect);
        view2.setBackgroundResource(R.drawable.round_rect);
      } else {
        view1.setBackgroundResource(R.drawable.round_rect);
        view2.setBackgroundResource(R.drawable.dark_round_rect);
      } 
      // One listener for both player views, bound to this match.
      ContestPlayerClickListener contestPlayerClickListener = new ContestPlayerClickListener(this, match);
      view1 = this.matchDialogView.findViewById(R.id.attacker);
      view2 = this.matchDialogView.findViewById(R.id.defender);
      view1.setOnClickListener(contestPlayerClickListener);
      view2.setOnClickListener(contestPlayerClickListener);
    } 
  }
  
  @Override
  public void onCreate(Bundle paramBundle) {
    super.initNav(paramBundle);
    setContentView(R.layout.contest_activity);
    this.lastButton = (Button)findViewById(R.id.last);
    this.currentButton = (Button)findViewById(R.id.current);
    this.championButton = (Button)findViewById(R.id.champion);
    View view1 = findViewById(R.id.last_view);
    View view2 = findViewById(R.id.current_view);
    View view3 = findViewById(R.id.champion_view);
    ContestTabClickListener contestTabClickListener = new ContestTabClickListener(this, view1, view2, view3);
    this.lastButton.setOnClickListener(contestTabClickListener);
    this.currentButton.setOnClickListener(contestTabClickListener);
    this.championButton.setOnClickListener(contestTabClickListener);
    this.playerViews = new Player[6];
    // Filled from the id tables, so array index k matches table index k.
    for (int i = this.playerViews.length - 1; i >= 0; i--)
      this.playerViews[i] = (Player)findViewById(playerIds[i]); 
    this.topViews = new View[3];
    for (int i = this.topViews.length - 1; i >= 0; i--)
      this.topViews[i] = findViewById(winnerViewIds[i]); 
    this.winnerView = (ContestWinner)findViewById(R.id.winner);
    this.avatarButton = findViewById(R.id.view_avatar);
    this.winnerNameView = (TextView)findViewById(R.id.name_winner);
    this.gradeView = (TextView)findViewById(R.id.grade);
    this.lastNoView = (TextView)findViewById(R.id.last_no);
    this.msgView = (TextView)findViewById(R.id.msg);
    this.contestNoView = (TextView)findViewById(R.id.no);
    this.playersView = (TextView)findViewById(R.id.players);
    this.levelsView = (TextView)findViewById(R.id.lvs);
    this.timeView = (TextView)findViewById(R.id.time);
    this.currentJoinView = findViewById(R.id.current_join);
    this.currentJoinedView = findViewById(R.id.current_joined);
    this.titleView = (TextView)findViewById(R.id.title);
    this.championGradeView = (TextView)findViewById(R.id.grade_champion);
    this.championsGrid = (GridView)findViewById(R.id.champions);
    this.championAdapter = new ChampionAdapter(this, this);
    this.titleView.setText(getString(R.string.txt_single_contest_title));
    // The request is sent before the blocking loader is shown; onAdded fills the screen when the
    // data arrives.
    this.gameManager.sendContest2(1);
    showBlockingLoading(getString(R.string.txt_msg_loading));
  }
  
  public final void showMessage(String paramString) {
    // Delegates to viewAvatar with the given string.
    viewAvatar(paramString);
  }
}

/*
 * Shows four ranking tabs in one list and loads each of them page by page from the server.
 * onBalanceChanged picks a tab, swaps in its adapter and calls showNextDialog. That method either
 * renders the tab's cached data or requests its first page. loadNext asks for the next page when
 * the last row is visible and records the scroll position in savedPositions. Replies arrive as
 * change events, and onAdded re-renders on kind 21; loadingMore blocks a second page request until
 * that render happens.
 */
package com.quaravio.arena;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ListView;

import com.quaravio.model.ChallengeRankList;
import com.quaravio.model.HonorRankingPage;
import com.quaravio.model.RankBoard;
import com.quaravio.model.RankEntry3;
import com.quaravio.model.RankingPage;
import com.quaravio.request.ChangeEvent;
import com.quaravio.ui.RankItem;

import java.util.ArrayList;

public class RankActivity extends NavActivity implements RankTabListener {
    /**
     * Server list type of the current tab: one of 0, 3, 16 or 32, taken from the table in
     * onBalanceChanged.
     */
    int tabType;
    View tabExp;
    View tabLuck;
    View tabGuild;
    private ListView rankList;
    private RankItem meItem;
    private PlayerRankAdapter honorAdapter;
    private TeamRankAdapter goldAdapter;
    private LuckRankAdapter luckAdapter;
    private ScoreRankAdapter expAdapter;
    /**
     * True from a next-page request until showNextDialog renders data, so scrolling cannot send
     * the same page request twice.
     */
    private boolean loadingMore;
    /**
     * First visible row per tab, indexed 0 to 3 in the order of the tab table (types 0, 3, 16,
     * 32); -1 means start at the top.
     */
    private int[] savedPositions;
    private View tabGuildGold;
    private RankListPager listPager;

    @Override
    public void onCreate(Bundle savedState) {
        super.initNavWithState(savedState, false);

        setContentView(R.layout.rank_activity);

        rankList = (ListView) findViewById(R.id.rank);
        meItem = (RankItem) findViewById(R.id.me);

        // The player's title is passed to the experience and luck adapters as their second
        // argument.
        String myKey = gameManager.getPlayer().getTitle();
        expAdapter = new ScoreRankAdapter(this, myKey);
        luckAdapter = new LuckRankAdapter(this, myKey);
        honorAdapter = new PlayerRankAdapter(this);
        goldAdapter = new TeamRankAdapter(this);

        rankList.setOnItemClickListener(new RankItemClickListener(this));

        tabExp = findViewById(R.id.tab_exp);
        tabLuck = findViewById(R.id.tab_luck);
        tabGuild = findViewById(R.id.tab_guild);
        tabGuildGold = findViewById(R.id.tab_guild_gold);

        RankTabClickListener listener = new RankTabClickListener(this);
        tabExp.setOnClickListener(listener);
        tabLuck.setOnClickListener(listener);
        tabGuild.setOnClickListener(listener);
        tabGuildGold.setOnClickListener(listener);

        listPager = new RankListPager();
        listPager.bind(this, rankList);

        // All four start at -1, so the first render of each tab scrolls to row 0.
        savedPositions = new int[] { -1, -1, -1, -1 };
        // The caller may choose the opening tab by index through the "selection" extra; 0 is the
        // default.
        onBalanceChanged(getIntent().getIntExtra("selection", 0));
    }

    /**
     * Prefixes text with an icon: platform 2 gets the Android image, and any other value gets the
     * Apple image.
     */
    static SpannableString withPlatformIcon(RankActivity activity,
            String text, int platform) {
        // the leading placeholder character is drawn as the platform icon
        SpannableString string = new SpannableString("1" + text);
        int icon = platform == 2 ? R.drawable.android : R.drawable.apple;
        // The span covers only index 0, so the rest of the text is left as it was.
        string.setSpan(new ImageSpan(activity, icon), 0, 1, 33);
        return string;
    }

    @Override
    public final void loadNext() {
        if (tabType == 0) {
            RankBoard board = gameManager.getActiveStatus();
            // With no board at all, the experience tab starts over from the first page instead of
            // paging.
            if (board == null) {
                savedPositions[0] = -1;
                showBlockingLoading(getString(R.string.txt_msg_loading));
                gameManager.sendBoardZero();
            } else {
                if (!loadingMore
                        && rankList.getLastVisiblePosition() == rankList
                                .getCount() - 1 && !board.hasEnded()) {
                    loadingMore = true;
                    // Saved before the request so the list can return to this row once the longer
                    // list is rendered.
                    savedPositions[0] = rankList.getFirstVisiblePosition();
                    showBlockingLoading(getString(R.string.txt_msg_loading));
                    gameManager.sendLeaderboard0(board.getRanks().size());
                }
            }
        } else if (tabType == 3) {
            ChallengeRankList list = gameManager.getPromo();
            if (!loadingMore
                    && rankList.getLastVisiblePosition() == rankList.getCount() - 1
                    && !list.isEnded()) {
                loadingMore = true;
                savedPositions[1] = rankList.getFirstVisiblePosition();
                showBlockingLoading(getString(R.string.txt_msg_loading));
                gameManager.sendLeaderboard3(list.getEntries().size());
            }
        } else if (tabType == 16) {
            HonorRankingPage leaderboard = gameManager.getSpecialOffer();
            if (!loadingMore
                    && rankList.getLastVisiblePosition() == rankList.getCount() - 1
                    && !leaderboard.isEnded()) {
                loadingMore = true;
                savedPositions[2] = rankList.getFirstVisiblePosition();
                showBlockingLoading(getString(R.string.txt_msg_loading));
                gameManager.sendLeaderboard16(leaderboard.getEntries().size());
            }
        } else if (tabType == 32) {
            RankingPage ranking = gameManager.getRewardInfo();
            if (!loadingMore
                    && rankList.getLastVisiblePosition() == rankList.getCount() - 1
                    && !ranking.isEnded()) {
                loadingMore = true;
                savedPositions[3] = rankList.getFirstVisiblePosition();
                showBlockingLoading(getString(R.string.txt_msg_loading));
                gameManager.sendLeaderboard32(ranking.getEntries().size());
            }
        }
    }

    /**
     * Renders the current tab from cached data, or shows loading and requests the first page when
     * the data is missing. For the luck, honor and gold tabs, data that is stale or expired
     * against the elapsed game time also counts as missing. The experience tab checks only for
     * null.
     */
    private void showNextDialog() {
        if (tabType == 0) {
            RankBoard board = gameManager.getActiveStatus();
            if (board != null) {
                loadingMore = false;
                String label = getString(R.string.txt_msg_exp);
                RankEntry3 me = board.getMine();
                // Fills the fixed row for the player's own entry, which only the experience tab
                // shows.
                meItem.bindSimple(me.getRankLabel(), me.getName(),
                        me.getLevel(), label, me.getScore());
                ArrayList entries = board.getRanks();
                expAdapter.setItems(entries, label);
                // Restores the scroll one row past the saved first visible row: a saved 5 scrolls
                // to 6, and -1 scrolls to 0.
                rankList.setSelection(savedPositions[0] + 1);
            } else {
                savedPositions[0] = -1;
                showBlockingLoading(getString(R.string.txt_msg_loading));
                gameManager.sendBoardZero();
            }
        } else if (tabType == 3) {
            ChallengeRankList list = gameManager.getPromo();
            if (list == null || list.isStale(gameManager.getElapsedTime())) {
                // The saved position is dropped on a full reload because the fresh list starts
                // again from the top.
                savedPositions[1] = -1;
                showBlockingLoading(getString(R.string.txt_msg_loading));
                gameManager.sendLeaderboard3(0);
            } else {
                loadingMore = false;
                ArrayList items = list.getEntries();
                luckAdapter.setItems(items, gameManager.getElapsedTime());
                rankList.setSelection(savedPositions[1] + 1);
            }
        } else if (tabType == 16) {
            HonorRankingPage leaderboard = gameManager.getSpecialOffer();
            if (leaderboard == null || leaderboard.isExpired(gameManager.getElapsedTime())) {
                savedPositions[2] = -1;
                showBlockingLoading(getString(R.string.txt_msg_loading));
                gameManager.sendLeaderboard16(0);
            } else {
                loadingMore = false;
                String label = getString(R.string.txt_group_honor);
                ArrayList entries = leaderboard.getEntries();
                honorAdapter.setItems(entries, label);
                rankList.setSelection(savedPositions[2] + 1);
            }
        } else {
            RankingPage ranking = gameManager.getRewardInfo();
            if (ranking == null || ranking.isExpired(gameManager.getElapsedTime())) {
                savedPositions[3] = -1;
                showBlockingLoading(getString(R.string.txt_msg_loading));
                gameManager.sendLeaderboard32(0);
            } else {
                loadingMore = false;
                String label = getString(R.string.txt_group_gold);
                ArrayList entries = ranking.getEntries();
                goldAdapter.setItems(entries, label);
                rankList.setSelection(savedPositions[3] + 1);
            }
        }
    }

    @Override
    public final void loadPrevious() {
    }

    /**
     * type is a tab index from 0 to 3 and must stay in that range to index the table. The chosen
     * tab's button is disabled and the others are enabled, so the active tab cannot be clicked
     * again.
     */
    private void onBalanceChanged(int type) {
        int[] types = new int[] { 0, 3, 16, 32 };
        tabType = types[type];
        if (type == 0) {
            tabExp.setEnabled(false);
            tabLuck.setEnabled(true);
            tabGuild.setEnabled(true);
            tabGuildGold.setEnabled(true);
            meItem.setVisibility(View.VISIBLE);
            rankList.setAdapter(expAdapter);
        } else if (type == 1) {
            tabExp.setEnabled(true);
            tabLuck.setEnabled(false);
            tabGuild.setEnabled(true);
            tabGuildGold.setEnabled(true);
            meItem.setVisibility(View.INVISIBLE);
            rankList.setAdapter(luckAdapter);
        } else if (type == 2) {
            tabExp.setEnabled(true);
            tabLuck.setEnabled(true);
            tabGuild.setEnabled(false);
            tabGuildGold.setEnabled(true);
            meItem.setVisibility(View.INVISIBLE);
            rankList.setAdapter(honorAdapter);
        } else {
            tabExp.setEnabled(true);
            tabLuck.setEnabled(true);
            tabGuild.setEnabled(true);
            tabGuildGold.setEnabled(false);
            meItem.setVisibility(View.INVISIBLE);
            rankList.setAdapter(goldAdapter);
        }
        // Rendering happens after the adapter swap so the data lands in the new tab's adapter.
        showNextDialog();
    }

    /**
     * Lets code outside this class switch tabs without access to the private method.
     */
    static void selectTab(RankActivity activity, int type) {
        activity.onBalanceChanged(type);
    }

    @Override
    public final void onAdded(ChangeEvent e) {
        super.onAdded(e);
        // Kind 21 events re-render the current tab, which also clears loadingMore once data is
        // present.
        if (e.containsAny(21)) {
            showNextDialog();
        }
    }
}

/*
 * Shows the player's ruler and up to four slaves with the tax flowing in and out, and runs the
 * rebellion against the ruler. refreshRegion requests the ruler-and-slaves data on first use and
 * renders it once it is cached. Rebelling needs energy. showLevelUpDialog loads the friend list if
 * needed and then offers helper choices, and bindRegion starts the fight. Work that spans a
 * request is held in waitingRebels and pendingHelperKey; onAdded finishes it and onRemoved cancels
 * it when the matching events arrive.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.quaravio.model.DialogLayouts;
import com.quaravio.model.PlayerProfile;
import com.quaravio.model.RankedOpponent;
import com.quaravio.request.ChangeEvent;
import com.quaravio.ui.SlaveView;
import com.quaravio.util.BitmapCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class RegionActivity extends NavActivity {
    private View slaveRuleView, noDominatorView, dominatorLayout;
    private TextView rulerNameText, dominatorLevelText, incomeText, outgoText,
            slaveRuleRateText;
    private ImageButton rulerPic;
    private SlaveView[] slaveViews;
    /**
     * Set through markRuleChanged; the next kind-10 event then only updates the rate label instead
     * of redrawing the region.
     */
    boolean ruleChanged;
    private boolean waitingRebels = false;
    /**
     * False until the first request, so the first refreshRegion always asks the server, even when
     * cached data exists.
     */
    private boolean dataLoaded;
    /**
     * Helper key waiting for its record to load. A kind-24 event starts the fight with it, and
     * bindRegion or a kind-24 removal clears it.
     */
    String pendingHelperKey;
    private String rulerName;

    /**
     * Clears any pending helper first, so a later kind-24 event cannot start a second fight. The
     * duel is built from the ruler and the optional helper, which may be null.
     */
    private void bindRegion(PlayerProfile ruler, PlayerProfile helper) {
        pendingHelperKey = null;
        String me = gameManager.getPlayer().getName();
        String enemy = ruler.getName();
        startFight(gameManager.startDuel(ruler, helper), me, enemy,
                ruler.getTitle(), 5);
    }

    /**
     * Opens the tax rate dialog. The same rates array goes to the plus, minus and confirm
     * listeners, so all three work on one shared value.
     */
    static void showRateDialog(RegionActivity activity) {
        Dialog rateDialog = new Dialog(activity, R.style.dialog);
        rateDialog.setCancelable(true);
        rateDialog.show();
        View rateView = View.inflate(activity, R.layout.slave_rate_view, null);
        rateDialog.setContentView(rateView, DialogLayouts.shopDialogParams());
        View plus = rateView.findViewById(R.id.rate_add);
        View minus = rateView.findViewById(R.id.rate_sub);
        View okButton = rateView.findViewById(R.id.rate_ok_btn);
        View closeButton = rateView.findViewById(R.id.rate_close);
        TextView rateText = (TextView) rateView.findViewById(R.id.rate_txt);
        // both entries start at the current tax rate, in percent
        int[] rates = {
                Math.round(activity.gameManager.getPlayer().getTxRate() * 100.0F),
                Math.round(activity.gameManager.getPlayer().getTxRate() * 100.0F) };
        // Sets the initial button states before any click, so a rate already at a limit starts
        // with that button disabled; for example, a rate of 0.15 rounds to 15 and the label reads
        // "15%".
        updateRateButtons(rates[0], plus, minus);
        rateText.setText(rates[0] + "%");
        closeButton.setOnClickListener(new DialogCancelListener(activity,
                rateDialog));
        plus.setOnClickListener(new PercentIncreaseListener(activity, rates, plus,
                minus, rateText));
        minus.setOnClickListener(new PercentDecreaseListener(activity, rates, plus,
                minus, rateText));
        okButton.setOnClickListener(new PercentConfirmListener(activity, rates,
                rateDialog));
    }

    static void rebelWithoutHelper(RegionActivity activity, PlayerProfile ruler) {
        activity.bindRegion(ruler, null);
    }

    /**
     * Uses the helper's cached record when there is one. Otherwise it stores the key and requests
     * the record, and onAdded resumes the fight when kind 24 arrives.
     */
    static void rebelWithHelper(RegionActivity activity, PlayerProfile ruler,
            String helperKey) {
        PlayerProfile helper = activity.gameManager.getRecord(helperKey);
        if (helper != null) {
            activity.bindRegion(ruler, helper);
        } else {
            activity.pendingHelperKey = helperKey;
            activity.showBlockingLoading(activity
                    .getString(R.string.txt_msg_loading));
            activity.gameManager.sendBossChallengeOrCheckAvatar(helperKey, false);
        }
    }

    /**
     * Reloads the social data first when isXFlagSet returns true or the friend list is missing,
     * and sets waitingRebels so a kind-9 event reopens this dialog. Otherwise it offers helpers
     * chosen from the friends.
     */
    private void showLevelUpDialog() {
        if (gameManager.isXFlagSet()
                || gameManager.getPlayer().getFriends() == null) {
            showBlockingLoading(getString(R.string.txt_msg_loading));
            waitingRebels = true;
            gameManager.sendSocialRequest();
        } else {
            waitingRebels = false;
            PlayerProfile firstOpponent = gameManager.getPlayer()
                    .getFirstOpponent();
            Collection<RankedOpponent> friends = gameManager.getPlayer()
                    .getFriends().values();
            ArrayList<RankedOpponent> items = new ArrayList<RankedOpponent>();
            for (RankedOpponent op : friends) {
                // Keeps friends whose strength is 3, leaving out the ruler itself by key.
                if (op.strength == 3
                        && !op.getKey2().equals(firstOpponent.getKey())) {
                    items.add(op);
                }
            }
            // With no eligible helper, the player only confirms the rebellion; otherwise a sorted
            // list lets them pick one.
            if (items.isEmpty()) {
                showMessageDialog(getString(R.string.txt_msg_confirm_rebel),
                        true, new RegionChooseListener(this, firstOpponent));
            } else {
                Collections.sort(items, new RegionComparator(this));
                final Dialog helperSelectDialog = new Dialog(this,
                        R.style.dialog);
                helperSelectDialog.show();
                View helperSelectView = View.inflate(this,
                        R.layout.select_helper_dialog, null);
                helperSelectDialog.setContentView(helperSelectView,
                        DialogLayouts.shopDialogParams());
                View confirm = helperSelectView.findViewById(R.id.confirm);
                ListView friendsList = (ListView) helperSelectView
                        .findViewById(R.id.friends);
                HelperListAdapter adapter = new HelperListAdapter(this, items);
                friendsList.setAdapter(adapter);
                friendsList.setOnItemClickListener(new RegionItemClickListener(
                        this, adapter));
                confirm.setOnClickListener(new RegionSelectListener(this,
                        helperSelectDialog, adapter, firstOpponent));
                helperSelectView.findViewById(R.id.close).setOnClickListener(
                        new DialogDismissListener4(this, helperSelectDialog));

            }
        }
    }

    /**
     * Disables plus at 20 or above and minus at 0 or below, and enables both in between. At a
     * limit only that one button changes and the other keeps its state: 20 disables plus and
     * leaves minus as it is, while 10 enables both.
     */
    static void updateRateButtons(int rate, View plus, View minus) {
        if (rate >= 20) {
            plus.setEnabled(false);
        } else if (rate <= 0) {
            minus.setEnabled(false);
        } else {
            plus.setEnabled(true);
            minus.setEnabled(true);
        }
    }

    static void markRuleChanged(RegionActivity activity) {
        activity.ruleChanged = true;
    }

    /**
     * force only decides whether a loading indicator is shown. The request is sent either way when
     * the player is idle or nothing has loaded yet.
     */
    private void refreshRegion(boolean force) {
        PlayerProfile me = gameManager.getPlayer();
        if (me.isIdle() || !dataLoaded) {
            // Set before sending, so the reply's kind-10 event renders the cached data instead of
            // requesting again.
            dataLoaded = true;
            if (force) {
                showBlockingLoading(getString(R.string.txt_msg_loading));
            }
            gameManager.sendMasterAndSlavesRequest();
        } else {
            PlayerProfile ruler = me.getFirstOpponent();
            Collection<PlayerProfile> slaves = me.getOpponents();
            if (ruler == null) {
                noDominatorView.setVisibility(View.VISIBLE);
                dominatorLayout.setVisibility(View.INVISIBLE);
            } else {
                rulerName = ruler.getTitle();
                Bitmap rulerImg = BitmapCache.loadImage(ruler.getSkin()
                        .getImagePath());
                rulerPic.setImageBitmap(rulerImg);
                noDominatorView.setVisibility(View.INVISIBLE);
                dominatorLayout.setVisibility(View.VISIBLE);
                rulerNameText.setText(ruler.getName());
                dominatorLevelText
                        .setText(String.valueOf(ruler.getAttack()));
                outgoText.setText(String.valueOf(gameManager.getPlayer()
                        .getTax()));
            }
            // Fills one view per slave in order, then clears the remaining views; with two slaves,
            // views 0 and 1 are filled and 2 and 3 are emptied. Income is the sum of the slaves'
            // tax, so taxes of 30 and 45 give 75.
            int i = 0;
            int income = 0;
            for (PlayerProfile slave : slaves) {
                income += slave.getTax();
                slaveViews[i++].setSlave(slave);
            }
            for (; i < slaveViews.length; i++) {
                slaveViews[i].setSlave(null);
            }
            incomeText.setText(String.valueOf(income));
            slaveRuleView.setOnClickListener(new RegionRefreshListener(this));
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.initNavWithState(savedState, false);
        setContentView(R.layout.slave_activity);

        dominatorLayout = findViewById(R.id.ll_dominator);
        noDominatorView = findViewById(R.id.no_dominator);
        slaveRuleView = findViewById(R.id.slave_rule);
        rulerNameText = (TextView) findViewById(R.id.name_ruler);
        dominatorLevelText = (TextView) findViewById(R.id.dominator_lv);
        outgoText = (TextView) findViewById(R.id.my_outgo);
        rulerPic = (ImageButton) findViewById(R.id.pic_ruler);
        incomeText = (TextView) findViewById(R.id.my_income);

        slaveRuleRateText = (TextView) findViewById(R.id.slave_rule_rate);
        slaveRuleRateText.setText(getString(R.string.txt_msg_slave_rule,
                Math.round(gameManager.getPlayer().getTxRate() * 100))
                + "%");

        slaveViews = new SlaveView[4];
        slaveViews[0] = (SlaveView) findViewById(R.id.slave_1);
        slaveViews[1] = (SlaveView) findViewById(R.id.slave_2);
        slaveViews[2] = (SlaveView) findViewById(R.id.slave_3);
        slaveViews[3] = (SlaveView) findViewById(R.id.slave_4);

        // Forced so that the first load shows the loading indicator.
        refreshRegion(true);
    }

    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.pic_ruler:
                // rulerName is set only once a ruler has been shown, so clicking the avatar does
                // nothing before that.
                if (!TextUtils.isEmpty(rulerName)) {
                    viewAvatar(rulerName);
                }
                break;
            case R.id.rebel:
                if (hasEnergy()) {
                    showLevelUpDialog();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onAdded(ChangeEvent e) {
        super.onAdded(e);
        // Kind-10 events refresh the region. When a rate change is pending, only the rate label is
        // rewritten and the flag is cleared.
        if (e.containsAny(10)) {
            if (ruleChanged) {
                ruleChanged = false;
                slaveRuleRateText.setText(getString(R.string.txt_msg_slave_rule,
                        Math.round(gameManager.getPlayer().getTxRate() * 100))
                        + "%");
            } else {
                refreshRegion(false);
            }
        }
        // Reopens the helper choice only if this screen asked for the social data and the friend
        // list has now arrived.
        if (e.containsAny(9) && waitingRebels
                && gameManager.getPlayer().getFriends() != null) {
            showLevelUpDialog();
        }
        if (e.containsAny(24) && pendingHelperKey != null) {
            // The rebellion target is read again as the current first opponent.
            bindRegion(gameManager.getPlayer().getFirstOpponent(),
                    gameManager.getRecord(pendingHelperKey));
        }
    }

    @Override
    public final void onRemoved(ChangeEvent e) {
        // Removal events cancel the matching pending work, so a later event does not resume it.
        super.onRemoved(e);
        if (e.containsAny(9)) {
            waitingRebels = false;
        }
        if (e.containsAny(24)) {
            pendingHelperKey = null;
        }
    }

    /**
     * The listener holds this slave, so the release applies to the one named in the message.
     */
    public final void confirmRelease(PlayerProfile slave) {
        showMessageDialog(
                getString(R.string.txt_msg_confirm_release_slave,
                        slave.getName()), true,
                new SubmitListener(this, slave));
    }

    /**
     * Leaves this screen for the arena screen.
     */
    public final void showNextDialog() {
        navigate(ArenaActivity.class);
    }
}

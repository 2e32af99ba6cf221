/*
 * Tower ranking screen. The tower list comes from gameManager's cache or, when that is null, from
 * a loadTowers request; a type-270 success fills the adapter. A type-271 event or error 11
 * triggers a reload. showKingdomDialog shows one kingdom's details with a challenge button, which
 * leads to challenge, where floor and energy are checked before the request is sent.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.quaravio.model.PlayerProfile;
import com.quaravio.model.TowerList;
import com.quaravio.request.BaseRequest;
import com.quaravio.request.ChangeEvent;

public class KingdomTowerActivity extends BaseTowerActivity {
    private ListView listView;
    private TowerListAdapter adapter;
    Dialog kingdomDialog;

    private void setupList() {
        findViewById(R.id.bg).setBackgroundResource(R.drawable.bg_tower_home_2);
        listView = (ListView) findViewById(R.id.list);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) listView.getLayoutParams();
        // The list takes two thirds of the screen width; for example, 1920 px gives 1280 px.
        lp.width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        listView.setLayoutParams(lp);
        adapter = new TowerListAdapter(this);
        listView.setAdapter(adapter);
    }

    /**
     * Floors above the player's own tower stage are ignored silently, so stage 5 allows floor 5
     * but not 6. With zero energy an error shows; otherwise a blocking loader covers the request.
     */
    void challenge(String username, int floor) {
        PlayerProfile mine = gameManager.getCurrentGame();
        if (floor > mine.getTowerStage()) {
            return;
        }
        if (mine.getEnergy() < 1) {
            showErrorMessage(getString(R.string.txt_error_no_energy), false);
            return;
        }
        showBlockingLoading(getString(R.string.txt_msg_loading));
        gameManager.challengeTower(username, floor);
    }

    private void finishWithResult() {
        // Result code 0xff (255) goes back to the caller, while the back button finishes without
        // setting one.
        setResult(0xff);
        finish();
    }

    /**
     * Uses the cached list when present. onResume calls this again, so returning to the screen
     * shows the cache, or requests the list if it is still null.
     */
    private void loadTowerData() {
        if (gameManager.getTowers() == null) {
            showBlockingLoading(getString(R.string.txt_msg_loading));
            gameManager.loadTowers();
        } else {
            showTowerData();
        }
    }

    private void showTowerData() {
        TowerList league = gameManager.getTowers();
        adapter.setTowers(league);
    }

    public void showKingdomDialog(final PlayerProfile kingdom) {
        // Only one dialog is shown at a time, and a null kingdom shows nothing.
        if (kingdom != null && kingdomDialog == null) {
            View view = View.inflate(this, R.layout.show_kingdom, null);
            kingdomDialog = new Dialog(this, R.style.dialog);
            kingdomDialog.setContentView(view);
            kingdomDialog.show();
            kingdomDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            kingdomDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            kingdomDialog.setOnDismissListener(new KingdomDialogDismissListener(this));
            view.findViewById(R.id.close).setOnClickListener(new KingdomDialogCloseListener(this));
            View btn = view.findViewById(R.id.challenge);
            btn.setOnClickListener(new ChallengeListener(this, kingdom));
            ListView listView = (ListView) view.findViewById(R.id.list);
            KingdomInfoAdapter adapter = new KingdomInfoAdapter(this);
            adapter.setKingdom(kingdom);
            listView.setAdapter(adapter);
            PlayerProfile mine = gameManager.getCurrentGame();
            // The challenge button is hidden for a kingdom above the player's stage, matching the
            // check in challenge.
            btn.setVisibility(kingdom.getTowerStage() > mine.getTowerStage() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onAdded(ChangeEvent e) {
        super.onAdded(e);
        if (e.containsAny(270)) {
            showTowerData();
        }
        if (e.containsAny(271)) {
            loadTowerData();
        }
    }

    @Override
    public void onRemoved(ChangeEvent e) {
        super.onRemoved(e);
        if (e.getSource() instanceof BaseRequest) {
            BaseRequest r = (BaseRequest) e.getSource();
            int errorCode = r.getErrorCode();
            // Error 11 re-requests the tower list behind a blocking loader.
            if (errorCode == 11) {
                showBlockingLoading(getString(R.string.txt_msg_loading));
                gameManager.loadTowers();
            }
        }
    }

    @Override
    public void setLoading(boolean progress) {
        // When loadingView exists it is hidden whatever progress says; the base behaviour runs
        // only when there is no loadingView.
        if (loadingView != null) {
            loadingView.setVisibility(View.INVISIBLE);
        } else {
            super.setLoading(progress);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.click:
                finishWithResult();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.initNav(savedInstanceState);
        setContentView(R.layout.tower_activity);
        setupList();
        loadTowerData();
        setLoading(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadTowerData();
    }
}

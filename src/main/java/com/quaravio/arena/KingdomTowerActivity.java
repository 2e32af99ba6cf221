package com.quaravio.arena;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.quaravio.core.ErrorResponse;
import com.quaravio.core.RequestEvent;
import com.quaravio.model.Player;
import com.quaravio.model.TowerData;

/**
 * Tower screen. Tower data is loaded lazily and reloaded after challenges and on error 11.
 */
public class KingdomTowerActivity extends BaseTowerActivity {
    private ListView listView;
    private TowerListAdapter adapter;
    Dialog kingdomDialog;

    private void setupList() {
        findViewById(R.id.bg).setBackgroundResource(R.drawable.bg_tower_home_2);
        listView = (ListView) findViewById(R.id.list);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) listView.getLayoutParams();
        lp.width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        listView.setLayoutParams(lp);
        adapter = new TowerListAdapter(this);
        listView.setAdapter(adapter);
    }

    /**
     * A floor above the player's own tower level is ignored without notice. Zero energy shows an
     * alert instead of sending the challenge.
     */
    private void challenge(String username, int floor) {
        Player mine = manager.getPlayer();
        if (floor > mine.getTowerLevel()) {
            return;
        }
        if (mine.getEnergy() < 1) {
            showAlert(getString(R.string.txt_error_no_energy), false);
            return;
        }
        showLoading(getString(R.string.txt_msg_loading));
        manager.challengeTower(username, floor);
    }

    private void finishWithResult() {
        // Result code 0xff (255) tells the caller the click button, not back, closed the screen.
        setResult(0xff);
        finish();
    }

    /**
     * The cached tower data is reused when present. A request is sent only when none is cached.
     */
    private void loadTowerData() {
        if (manager.getTowerData() == null) {
            showLoading(getString(R.string.txt_msg_loading));
            manager.requestTowerData();
        } else {
            showTowerData();
        }
    }

    private void showTowerData() {
        TowerData league = manager.getTowerData();
        adapter.setTowerData(league);
    }

    public void showKingdomDialog(final Player kingdom) {
        // Only one kingdom dialog is open at a time, and a null player is ignored.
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
            Player mine = manager.getPlayer();
            // The challenge button is hidden for a kingdom above the player's tower level,
            // matching the check in challenge().
            btn.setVisibility(kingdom.getTowerLevel() > mine.getTowerLevel() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onRequestSucceeded(RequestEvent e) {
        super.onRequestSucceeded(e);
        if (e.isType(270)) {
            showTowerData();
        }
        // Type 271 leads to loadTowerData, which shows cached data or requests new data.
        if (e.isType(271)) {
            loadTowerData();
        }
    }

    @Override
    public void onRequestFailed(RequestEvent e) {
        super.onRequestFailed(e);
        if (e.getSource() instanceof ErrorResponse) {
            ErrorResponse r = (ErrorResponse) e.getSource();
            int errorCode = r.getErrorCode();
            if (errorCode == 11) {
                showLoading(getString(R.string.txt_msg_loading));
                manager.requestTowerData();
            }
        }
    }

    @Override
    public void showProgressBar(boolean progress) {
        // Once the progress view exists, it is always hidden, whatever the argument is.
        if (progressView != null) {
            progressView.setVisibility(View.INVISIBLE);
        } else {
            super.showProgressBar(progress);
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
        super.initActivity(savedInstanceState);
        setContentView(R.layout.tower_activity);
        setupList();
        loadTowerData();
        showProgressBar(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadTowerData();
    }
}

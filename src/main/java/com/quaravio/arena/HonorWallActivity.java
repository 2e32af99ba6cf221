/*
 * Leaderboard screen. onCreate builds the list and adapter, shows a blocking loader and sends
 * sendLeaderboard16(0), and onAdded redraws the adapter once a matching event arrives.
 */
package com.quaravio.arena;

import android.os.Bundle;
import android.widget.ListView;

import com.quaravio.request.ChangeEvent;

/**
 * Shows the honor list. The adapter is refreshed when a type-21 (honour ranking) event succeeds.
 */
public class HonorWallActivity  extends BaseTowerActivity {
    private ListView listView;
    private HonorListAdapter adapter;

    @Override
    public void onAdded(ChangeEvent e) {
        super.onAdded(e);
        // The null check covers events that arrive before onCreate sets the adapter.
        if (e.containsAny(21)) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initNav replaces the usual super.onCreate call and runs before setContentView.
        super.initNav(savedInstanceState);
        setContentView(R.layout.hornor_activity);
        listView = (ListView) findViewById(R.id.lv);
        adapter = new HonorListAdapter(this);
        listView.setAdapter(adapter);
        showBlockingLoading(getString(R.string.txt_msg_loading));
        gameManager.sendLeaderboard16(0);
    }
}

package com.quaravio.arena;

import android.os.Bundle;
import android.widget.ListView;

import com.quaravio.core.RequestEvent;

/**
 * Shows the honor list. The adapter is refreshed when a type-2 request succeeds.
 */
public class HonorWallActivity  extends BaseTowerActivity {
    private ListView listView;
    private HonorListAdapter adapter;

    @Override
    public void onRequestSucceeded(RequestEvent e) {
        super.onRequestSucceeded(e);
        if (e.isType(2)) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initActivity is called instead of super.onCreate. The list is created before the request
        // so the reply can update it.
        super.initActivity(savedInstanceState);
        setContentView(R.layout.hornor_activity);
        listView = (ListView) findViewById(R.id.lv);
        adapter = new HonorListAdapter(this);
        listView.setAdapter(adapter);
        showLoading(getString(R.string.txt_msg_loading));
        manager.requestHonorList();
    }
}

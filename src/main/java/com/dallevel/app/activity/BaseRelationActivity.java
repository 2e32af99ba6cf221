/*
 * Lists each relation of the account as a text row "name - relation" in an ArrayAdapter. A
 * parallel user list in the same order maps a row position back to its user. createFragment
 * returns null, so BaseActivity sets no layout and this screen sets relation_activity itself. On
 * each resume it asks NetClient to refresh, and any event carrying the Relation section rebuilds
 * both lists from the DataStore.
 */
package com.dallevel.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.dallevel.R;
import com.dallevel.app.DataStore;
import com.dallevel.data.DallevelUser;
import com.dallevel.event.EventMessage;
import com.dallevel.event.ProfileSection;
import com.dallevel.fragment.FragmentBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Friends hub: the app's icon, the account header and every user the account has a relation with
 * (friends, requests both ways, strangers). Tapping a user opens the app's user info screen
 * (action USER_INFO_ACTION) with "BOData" and "rel". The relations are reloaded on each resume.
 */
public abstract class BaseRelationActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * setPackage limits the intent to this app, so the app must declare an activity for this
     * action.
     */
    public static final String USER_INFO_ACTION = "com.dallevel.action.USER_INFO";

    /**
     * Rows of the adapter and entries of users share the same index.
     */
    private ArrayAdapter<String> adapter;
    private final List<DallevelUser> users = new ArrayList<DallevelUser>();

    public abstract int getIconResId();

    @Override
    protected FragmentBase createFragment() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews runs after the layout is set, so the title view can be found.
        setContentView(R.layout.relation_activity);
        initViews();
        ((ImageView) findViewById(R.id.icon)).setImageResource(getIconResId());
        ListView listView = (ListView) findViewById(R.id.list);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        showRelations();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // super.onResume has already registered the listener, so the event from this refresh
        // reaches onEvent.
        netClient.refresh();
    }

    @Override
    public void onEvent(EventMessage msg) {
        // super shows errors and passes the event to the attached fragments first.
        super.onEvent(msg);
        if (msg.hasSection(ProfileSection.Relation)) {
            showRelations();
        }
    }

    private void showRelations() {
        // Both lists are cleared together to keep their indexes matched.
        users.clear();
        adapter.clear();
        Map<String, DallevelUser> userMap = getDataStore().getUserMap();
        // relations keeps insertion order, so rows follow the order in which the relations were
        // stored.
        for (Map.Entry<String, Integer> entry : getDataStore().getRelations().entrySet()) {
            DallevelUser user = userMap.get(entry.getKey());
            users.add(user);
            // For example, a user with code 4 shows as the name followed by " - " and the friend
            // text.
            adapter.add(user.getName2() + " - " + getString(getRelationText(entry.getValue())));
        }
    }

    private int getRelationText(int relation) {
        switch (relation) {
            case DataStore.REL_REQUEST_RECEIVED:
                return R.string.txt_rel_request_received;
            case DataStore.REL_FRIEND:
                return R.string.txt_rel_friend;
            case DataStore.REL_REQUEST_SENT:
                return R.string.txt_rel_request_sent;
            default:
                // Code 2, and any code not listed, shows the stranger text.
                return R.string.txt_rel_stranger;
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DallevelUser user = users.get(position);
        Intent intent = new Intent(USER_INFO_ACTION);
        intent.setPackage(getPackageName());
        intent.putExtra("BOData", user);
        // The code is read from the DataStore at tap time and is -1 when the user has no relation.
        intent.putExtra("rel", getDataStore().getRelation(user.getUid()));
        startActivity(intent);
    }
}

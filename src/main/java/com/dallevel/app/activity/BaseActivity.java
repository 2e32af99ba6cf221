package com.dallevel.app.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.dallevel.R;
import com.dallevel.app.AppCache;
import com.dallevel.app.DataStore;
import com.dallevel.app.DialogMessenger;
import com.dallevel.app.MessageType;
import com.dallevel.app.Messenger;
import com.dallevel.event.EventListener;
import com.dallevel.event.EventMessage;
import com.dallevel.fragment.FragmentBase;
import com.dallevel.net.NetClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the SDK screens. When createFragment supplies a fragment, the screen shows it under a
 * title bar (dallevel_base_activity); otherwise the subclass sets its own layout. While resumed the
 * screen gets NetClient's events: failures are shown, list results go to loadItems, and every
 * event goes to the attached fragments. Clicks (android:onClick="onClick") go to the fragments
 * until one takes them.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener, EventListener {
    protected NetClient netClient;
    private Messenger messenger;
    private final List<FragmentBase> fragments = new ArrayList<FragmentBase>();

    protected abstract FragmentBase createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All screens share the application's one NetClient and its DataStore.
        netClient = ((AppCache) getApplication()).getNetClient();
        messenger = new DialogMessenger(this);
        FragmentBase fragment = createFragment();
        if (fragment != null) {
            setContentView(R.layout.dallevel_base_activity);
            // After a recreation the fragment manager restores the fragment itself; adding it
            // again would stack a second copy.
            if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
            }
            // Only the base layout is set up here. Screens with their own layout call initViews
            // after setContentView.
            initViews();
        }
    }

    /**
     * Shows the screen's label in the title bar, when the layout has one.
     */
    protected void initViews() {
        View title = findViewById(R.id.title);
        if (title instanceof TextView) {
            ((TextView) title).setText(getTitle());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Events arrive only between resume and pause; nothing is received while the screen is in
        // the background.
        netClient.addListener(this);
    }

    @Override
    protected void onPause() {
        // Removed before super.onPause, so no event reaches a pausing screen.
        netClient.removeListener(this);
        super.onPause();
    }

    public void onEvent(EventMessage msg) {
        if (msg.getError() != null) {
            messenger.showMessage(msg.getError(), MessageType.Error);
        } else if (msg.getData() instanceof List) {
            loadItems((List) msg.getData());
        }
        // Iterates over a copy, so a fragment that attaches or detaches in handleEvent does not
        // break the loop.
        for (FragmentBase fragment : new ArrayList<FragmentBase>(fragments)) {
            fragment.handleEvent(msg);
        }
    }

    /**
     * Gets the list an event brought; screens showing lists pass it on.
     */
    protected void loadItems(List items) {
    }

    public void onClick(View v) {
        // The first fragment returning true takes the click. Back finishes the screen only when no
        // fragment took it.
        for (FragmentBase fragment : new ArrayList<FragmentBase>(fragments)) {
            if (fragment.onClick(v.getId())) {
                return;
            }
        }
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    public Messenger getMessenger() {
        return messenger;
    }

    protected DataStore getDataStore() {
        return ((AppCache) getApplication()).getAccountManager();
    }

    public void attachFragment(FragmentBase fragment) {
        fragments.add(fragment);
    }

    public void detachFragment(FragmentBase fragment) {
        fragments.remove(fragment);
    }
}

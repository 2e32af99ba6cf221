/*
 * Shows a chat screen through one ChatFragment kept for the activity's life, so items loaded into
 * the activity also reach that fragment.
 */
package com.dallevel.app.activity;

import com.dallevel.fragment.ChatFragment;
import com.dallevel.fragment.FragmentBase;

import java.util.List;

public class ChatActivity extends BaseActivity {

    /**
     * Created once, so createFragment and loadItems both refer to this same fragment instance.
     */
    private ChatFragment fragment = new ChatFragment();

    @Override
    protected void loadItems(List dict) {
        super.loadItems(dict);
        fragment.loadItems(dict);
    }

    @Override
    protected FragmentBase createFragment() {
        return fragment;
    }

}

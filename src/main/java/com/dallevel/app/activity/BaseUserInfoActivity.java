package com.dallevel.app.activity;

import android.os.Bundle;

import com.dallevel.R;
import com.dallevel.data.Account;
import com.dallevel.data.BasicDallevelUser;
import com.dallevel.fragment.FragmentBase;
import com.dallevel.fragment.SocialControlButtonFragment;
import com.dallevel.fragment.SocialHost;

import java.util.UUID;

/**
 * Profile screen of the user in the "BOData" extra (with the relation code in "rel"). The
 * subclass sets its layout and calls initUserInfoViews; the user is reloaded on opening.
 */
public abstract class BaseUserInfoActivity extends BaseActivity implements SocialHost {

    protected abstract FragmentBase getContentFragment();

    @Override
    protected FragmentBase createFragment() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BasicDallevelUser user = getIntent().getParcelableExtra("BOData");
        // A placeholder is stored first, so the screen has the uid and name until loadUser
        // answers.
        getDataStore().findUser(user);
        netClient.loadUser(user.getUid());
    }

    /**
     * Sets the title and puts the content fragment, if any, into R.id.content.
     */
    protected void initUserInfoViews() {
        initViews();
        FragmentBase content = getContentFragment();
        // The content fragment is added only once; after a recreation the manager restores it.
        if (content != null && getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, content).commit();
        }
    }

    /**
     * One's own profile offers no relation actions, so the buttons are hidden there.
     */
    protected void setControlFragment(SocialControlButtonFragment fragment) {
        BasicDallevelUser user = getIntent().getParcelableExtra("BOData");
        Account account = getDataStore().getAccount();
        // With no signed-in account, the buttons stay visible.
        if (account != null && account.getUid().equals(user.getUid())) {
            // Hidden, not removed, so the fragment stays attached.
            getSupportFragmentManager().beginTransaction().hide(fragment).commit();
        }
    }

    public Class getChatActivity() {
        return ChatActivity.class;
    }

    public UUID addFriend(BasicDallevelUser user) {
        return netClient.addFriend(user.getUid());
    }
}

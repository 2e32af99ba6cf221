package com.dallevel.app.activity;

import android.os.Bundle;

import com.dallevel.data.BasicGroup;
import com.dallevel.data.Group;
import com.dallevel.fragment.GroupHost;

/**
 * Screen of the group in the "BOData" extra; the group is reloaded on opening.
 */
public abstract class BaseGroupActivity extends BaseActivity implements GroupHost {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which sets netClient.
        netClient.loadGroup(getGroup().getGid());
    }

    public Group getGroup() {
        // Read from the intent on each call. findGroup hands back the stored group, or a
        // placeholder until loadGroup answers.
        BasicGroup group = getIntent().getParcelableExtra("BOData");
        return getDataStore().findGroup(group);
    }
}

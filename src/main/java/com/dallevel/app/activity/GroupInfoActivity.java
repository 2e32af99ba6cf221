/*
 * Hosts a new GroupInfoFragment on the shared group activity base.
 */
package com.dallevel.app.activity;

import com.dallevel.fragment.FragmentBase;
import com.dallevel.fragment.GroupInfoFragment;

public class GroupInfoActivity extends BaseGroupActivity {

    @Override
    protected FragmentBase createFragment() {
        return new GroupInfoFragment();
    }

}

/*
 * Hosts a new GroupMemberListFragment on the shared group activity base.
 */
package com.dallevel.app.activity;

import com.dallevel.fragment.FragmentBase;
import com.dallevel.fragment.GroupMemberListFragment;

public class GroupMemberListActivity extends BaseGroupActivity {

    @Override
    protected FragmentBase createFragment() {
        return new GroupMemberListFragment();
    }

}

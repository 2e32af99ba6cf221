/*
 * Hosts a new GroupInviteFragment on the shared group activity base.
 */
package com.dallevel.app.activity;

import com.dallevel.fragment.FragmentBase;
import com.dallevel.fragment.GroupInviteFragment;

public class GroupInviteActivity extends BaseGroupActivity {

    @Override
    protected FragmentBase createFragment() {
        return new GroupInviteFragment();
    }

}

/*
 * Hosts a new GroupChatFragment on the shared group activity base.
 */
package com.dallevel.app.activity;

import com.dallevel.fragment.FragmentBase;
import com.dallevel.fragment.GroupChatFragment;

public class GroupChatActivity extends BaseGroupActivity {

    @Override
    protected FragmentBase createFragment() {
        return new GroupChatFragment();
    }

}

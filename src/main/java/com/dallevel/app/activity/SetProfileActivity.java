/*
 * Hosts a SetProfileFragment, made fresh each time the base class asks.
 */
package com.dallevel.app.activity;

import com.dallevel.fragment.FragmentBase;
import com.dallevel.fragment.SetProfileFragment;

public class SetProfileActivity extends BaseActivity {

    @Override
    protected FragmentBase createFragment() {
        return new SetProfileFragment();
    }

}

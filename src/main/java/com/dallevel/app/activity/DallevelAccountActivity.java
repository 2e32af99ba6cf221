/*
 * Hosts an AccountFragment, made fresh each time the base class asks for its fragment.
 */
package com.dallevel.app.activity;

import com.dallevel.fragment.AccountFragment;
import com.dallevel.fragment.FragmentBase;

public class DallevelAccountActivity extends BaseActivity {

    @Override
    protected FragmentBase createFragment() {
        return new AccountFragment();
    }

}

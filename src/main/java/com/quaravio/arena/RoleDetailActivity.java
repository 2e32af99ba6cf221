/*
 * An activity that adds nothing to BaseActivity.
 */
package com.quaravio.arena;

public class RoleDetailActivity extends BaseActivity {

}

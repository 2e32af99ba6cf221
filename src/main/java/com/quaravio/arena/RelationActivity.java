/*
 * Supplies the app icon drawable to the inherited friends screen.
 */
package com.quaravio.arena;

import com.dallevel.app.activity.BaseRelationActivity;

/**
 * 好友界面
 */
public class RelationActivity extends BaseRelationActivity
{

	@Override
	public int getIconResId()
	{
		return R.drawable.icon;
	}
	
}

/*
 * Shows a user's profile on top of the base user-info screen: onCreate sets the layout, reads the
 * server config and then builds the views. initUserInfoViews hands the bottom control fragment
 * from that layout to the base class and sets the title, and no content fragment is supplied.
 */
package com.quaravio.arena;

import android.os.Bundle;
import android.widget.TextView;

import com.dallevel.app.activity.BaseUserInfoActivity;
import com.dallevel.config.ServerConfig;
import com.dallevel.data.BasicDallevelUser;
import com.dallevel.fragment.FragmentBase;
import com.dallevel.fragment.SocialControlButtonFragment;
import com.dallevel.fragment.UserInfoHeaderFragment;
import com.quaravio.arena.app.ArenaApplication;

public class UserInfoActivity extends BaseUserInfoActivity
{
	private ServerConfig appConfig;
	
	/**
	 * 初始化页面
	 */
	@Override
	protected void initUserInfoViews()
	{
		super.initUserInfoViews(); 
		// 底部控制按钮的fragment
		SocialControlButtonFragment commandContrlerFragment = (SocialControlButtonFragment) getSupportFragmentManager().findFragmentById(R.id.user_info_controller);
		UserInfoHeaderFragment userInfoHeader = (UserInfoHeaderFragment) getSupportFragmentManager().findFragmentById(R.id.user_info_header);
		// The control fragment found in the layout is registered with the base class.
		setControlFragment(commandContrlerFragment);
		
		TextView title = (TextView) findViewById(R.id.title); 
		title.setText(R.string.txt_user_info);
	}
	

	@Override
	protected FragmentBase getContentFragment()
	{
		return null;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before initUserInfoViews, which looks up its fragments and title
		// view.
		setContentView(R.layout.user_info_activity);
		BasicDallevelUser data = (BasicDallevelUser) getIntent().getParcelableExtra("BOData");
		// 开放平台配置
		appConfig = ((ArenaApplication)getApplication()).createServerConfig();

		initUserInfoViews();	
	}
	
	
}

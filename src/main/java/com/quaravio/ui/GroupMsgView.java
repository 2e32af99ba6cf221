/*
 * Shows a group's message wall in a list, with a compose button that is hidden when the user's
 * group rank does not allow posting. setup must supply the activity, the request service and the
 * group id before loadIfNeeded, which does the first refresh; after that every invalidate call
 * refreshes again. A refresh either renders cached group data, putting messages with extra code 1
 * ahead of the rest, or shows a loading dialog and asks the server for the first page. loadNext,
 * driven by the pager, requests further pages from the current list count and remembers the scroll
 * position for the next refresh.
 */
package com.quaravio.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.quaravio.arena.R;
import com.quaravio.arena.RankListPager;
import com.quaravio.arena.RankTabListener;
import com.quaravio.arena.ViewGroupActivity;
import com.quaravio.model.ChatMessage;
import com.quaravio.model.PlayerData;
import com.quaravio.request.ServerRequests;
import com.quaravio.util.DescendingRankComparator;

import java.util.ArrayList;
import java.util.Collections;

/**
 *	群消息界面
 */
public class GroupMsgView extends RelativeLayout implements RankTabListener {
	
	private ListView listView;
	private RankListPager helper;
	private GroupMsgAdapter adapter;
	/**
	 * Package-visible so the compose click listener can reach it.
	 */
	SeparatedButton addButton;
	private boolean canSpeak;
	private boolean loaded;
	private boolean synced;
	private boolean loadingMore;
	/**
	 * -1 means no saved position, so the next refresh selects row 0.
	 */
	int savedPosition;
	ServerRequests service;
	int mode;
	ViewGroupActivity activity;
	Context context;
	String groupId;
	boolean isAdmin;
	
	public GroupMsgView(Context aContext, AttributeSet aAttrs) {
		super(aContext, aAttrs);
		inflate(aContext, R.layout.view_group_msg, this);
		context = aContext;
		// 查找该view
		listView = (ListView)findViewById(R.id.group_wall_content);
		helper = new RankListPager();
		helper.bind(this, listView);

		addButton = (SeparatedButton)findViewById(R.id.group_wall_addmsg);
		addButton.setOnClickListener(new ComposeClickListener(this));
		savedPosition = -1; // 初始化为-1
	}

	// 请求群聊消息
	private void refreshMessages() {
		
		// Ranks 3 and 16 grant posting and admin rights, rank 2 posting only, ranks 0 and 1
		// neither; any other rank keeps the previous flags.
		switch ( service.getCurrentGame().getGroupRank(groupId) ) {
		case 3:
		case 16:
			canSpeak = true;
			isAdmin = true;
			break;

		case 2:
			canSpeak = true;
			isAdmin = false;
			break;

		case 0:
		case 1:
			canSpeak = false;
			isAdmin = false;
			break;
		}

		// The button is only hidden here, not shown again when posting becomes allowed.
		if ( !canSpeak ) {
			addButton.setVisibility(GONE);
		}

		PlayerData data = service.lookupFeature(groupId);
		if ( data != null && data.getFriends() != null ) {
			ArrayList<ChatMessage> messages = data.getFriends();
			ArrayList<ChatMessage> normiMessages = new ArrayList<ChatMessage>();
			ArrayList<ChatMessage> tropMessages = new ArrayList<ChatMessage>();
			for ( ChatMessage message: messages ) {
				// Messages with extra code 1 are gathered into their own group so they can be
				// listed ahead of the others.
				if ( message.getExtraCode() == 1 ) {
					tropMessages.add(message);
				} else {
					normiMessages.add(message);
				}
			}

			// Each group is sorted on its own, then the ordinary messages are appended after the
			// extra-code group.
			Collections.sort(tropMessages, new DescendingRankComparator());
			Collections.sort(normiMessages, new DescendingRankComparator());
			tropMessages.addAll(normiMessages);

			adapter = new GroupMsgAdapter(this, tropMessages);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			// Restores the scroll: with a saved first row of 12 the list selects row 13, and with
			// -1 it selects row 0.
			listView.setSelection(savedPosition + 1);
			loadingMore = false;
		} else {
			// No cached data yet: blocks with a loading message and requests messages starting at
			// offset 0.
			activity.showBlockingLoading(
				context.getString(R.string.txt_msg_loading));
			service.sendGroupInfoRequestAlt(groupId, 0);
		}
		
		// Set on both paths, so even a pending request counts as synced.
		synced = true;
	}

	public final void loadIfNeeded() {

		// After the first call sets both flags, later calls do nothing; later refreshes come
		// through invalidate.
		if ( !loaded || !synced ) {

			loaded = true;
			refreshMessages();
		}
	}	

	/**
	 * Must run before loadIfNeeded or invalidate, since refreshing reads the service and the group
	 * id.
	 */
	public final void setup(ViewGroupActivity aActivity, ServerRequests aService, String aGroupId) {
		
		service = aService;
		activity = aActivity;
		groupId = aGroupId;
		mode = 1;
	}
	
	/**
	 * After a post, the next refresh selects the first row again, where the new message is listed.
	 */
	final void updateShopGold() {
		savedPosition = -1;
	}

	/**
	 * This replaces the view's normal invalidation without calling super: before the first load it
	 * does nothing, afterwards it rebuilds the list from cached data.
	 */
	@Override
	public void invalidate() {

		if (loaded) {
			refreshMessages();
		}
	}
	
	@Override
	public final void loadPrevious() {
	}
	
	@Override
	public final void loadNext() {
		
		// Loads more only when no load is in progress, the last row is visible and the group
		// data's isStunned check is false; the group data must already be cached here.
		if ( !loadingMore
			&& listView.getLastVisiblePosition() == listView.getCount() - 1
			&& !service.lookupFeature(groupId).isStunned() )
		{
			loadingMore = true;
			// Saved so the next refresh can return the list to where the user was reading.
			savedPosition = listView.getFirstVisiblePosition();
			activity.showBlockingLoading(
				context.getString(R.string.txt_msg_loading));
			// Uses the current row count as the offset, so the server continues after the rows
			// already shown.
			service.sendGroupInfoRequestAlt(groupId, listView.getCount());
		}
	}

}

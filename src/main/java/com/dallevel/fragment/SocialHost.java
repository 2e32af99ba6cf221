package com.dallevel.fragment;

import com.dallevel.data.BasicDallevelUser;

import java.util.UUID;

/**
 * Screen hosting SocialControlButtonFragment: where chats open and how friend requests go out.
 */
public interface SocialHost {

	Class getChatActivity();

	/**
	 * Returns the request id so that the fragment can match its RequestEnd event.
	 */
	UUID addFriend(BasicDallevelUser user);

}

package com.dallevel.net.request;

import com.dallevel.event.ProfileSection;

/**
 * Changes the platform account's password; the server checks the old one. It ends as an Account
 * event.
 */
public class ChangePasswordTask extends SocialRequest {

	public ChangePasswordTask(String oldPassword, String newPassword) {
		super("password", ProfileSection.Account);
		// A null password is left out of the query, since put skips null values.
		put("old", oldPassword).put("new", newPassword);
	}
}

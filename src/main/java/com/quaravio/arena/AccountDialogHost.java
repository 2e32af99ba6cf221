package com.quaravio.arena;

import android.content.Intent;

/**
 * A launch screen that shows the account dialog (StartActivity, GameLuncherActivity): the
 * dialog's listeners reach its dialog and its login through this. The Activity members are
 * met by the screen itself.
 */
interface AccountDialogHost {

	/**
	 * Listeners fetch the holder on each click instead of keeping it, so they use the dialog the
	 * host holds at that time.
	 */
	AccountDialogHolder getAccountDialog();

	/**
	 * Logs in; encodePassword is set for a typed password, which is sent as its md5.
	 */
	void login(String name, String password, boolean encodePassword);

	String getString(int resId);

	void startActivityForResult(Intent intent, int requestCode);
}

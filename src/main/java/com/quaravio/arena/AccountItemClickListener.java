package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import org.apache.http.NameValuePair;

/**
 * Logs in with the saved account picked from the list; its password is kept in server form.
 * The host closes the dialog once the login is through.
 */
final class AccountItemClickListener implements AdapterView.OnItemClickListener {
	private final AccountDialogHost host;

	/**
	 * The dialog stays open: a failed login shows its error beside the fields.
	 */
	AccountItemClickListener(AccountDialogHost host, Dialog dialog) {
		// The dialog argument is not kept.
		this.host = host;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AccountDialogHolder account = host.getAccountDialog();
		NameValuePair item = account.adapter.getItem(position);
		account.showLoading();
		// false because the stored value is already in server form; hashing it again would send a
		// different password.
		host.login(item.getName(), item.getValue(), false);
	}
}

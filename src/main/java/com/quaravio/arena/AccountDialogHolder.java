package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quaravio.ui.LodingView;

/**
 * Views of the account dialog (select_account_dialog): the list of saved accounts, or the form
 * to log in with another account. The host screen fills the fields when it builds the dialog.
 */
final class AccountDialogHolder {
	final AccountDialogHost host;
	Dialog dialog;
	AccountListAdapter adapter;
	View loadingLayout;
	LodingView loadingView;
	View addAccountLayout;
	ListView accountList;
	EditText nameInput;
	EditText passwordInput;
	TextView nameError;
	TextView passwordError;
	ImageView nameErrorIcon;
	ImageView passwordErrorIcon;
	TextView title;
	View closeButton;
	View backButton;
	View submitButton;
	View addAccountButton;
	View newAccountButton;

	/**
	 * The views stay null until the host fills them; calling the show methods earlier throws
	 * NullPointerException.
	 */
	AccountDialogHolder(AccountDialogHost host) {
		this.host = host;
	}

	/**
	 * Covers the dialog while a login of it runs.
	 */
	final void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
		loadingView.startSpin();
	}

	final void hideLoading() {
		loadingLayout.setVisibility(View.GONE);
	}

	final void showNameError(String msg) {
		nameError.setText(msg);
		// The message is set before the error becomes visible, and the text and the icon are shown
		// together.
		nameError.setVisibility(View.VISIBLE);
		nameErrorIcon.setVisibility(View.VISIBLE);
	}

	final void showPasswordError(String msg) {
		passwordError.setText(msg);
		passwordError.setVisibility(View.VISIBLE);
		passwordErrorIcon.setVisibility(View.VISIBLE);
	}
}

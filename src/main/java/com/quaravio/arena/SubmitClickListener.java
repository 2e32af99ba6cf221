package com.quaravio.arena;

import android.view.View;
import android.widget.EditText;

import com.quaravio.request.AccountStore;
import com.quaravio.request.RequestUtils;

import java.security.NoSuchAlgorithmException;

/**
 * Handles account submission.
 */
final class SubmitClickListener implements View.OnClickListener {
	
	/**
	 * Activity that creates and executes the listener.
	 */
	final BaseActivity activity;
	
	/**
	 * Field for the account name.
	 */
	private final EditText nameField;
	
	/**
	 * Field for the password.
	 */
	private final EditText passwordField;
	
	/**
	 * Field for confirming the password input.
	 */
	private final EditText confirmField;
	
	/**
	 * Whether the current player's account name is used.
	 */
	private final boolean isNew;

	/**
	 * Creates a account name listener.
	 * 
	 * @param activity activity that submits the account
	 * @param nameField the field that contains the account name
	 * @param passwordField the field that contains the password
	 * @param confirmField the field that confirms password input
	 * @param isNew whether the current player's account name is used
	 */
	SubmitClickListener(BaseActivity activity, EditText nameField,
			EditText passwordField, EditText confirmField, boolean isNew) {
		this.activity = activity;
		this.nameField = nameField;
		this.passwordField = passwordField;
		this.confirmField = confirmField;
		this.isNew = isNew;
	}
	
	@Override
	public final void onClick(View view) {
		String account = nameField.getText().toString().trim();
		String password = passwordField.getText().toString();
		String confirmed = confirmField.getText().toString();
		if (isNew) {
			// The return code of this check is ignored. Only checkPassword below decides the
			// outcome.
			RequestUtils.checkPasswordInput(password);
		} else {
			int accountResult = RequestUtils.checkAccount(account, password, true);
			if (accountResult != 0) {
				activity.showErrorMessage(activity.getString(accountResult),
						false);
				return;
			}
		}
		
		account = nameField.getText().toString().trim();

		// Validate password input
		String referenceName;
		// For a new binding, the password is checked against the stored account name.
		// Otherwise it is checked against the typed name.
		if (isNew) {
			referenceName = AccountStore.loadCredentials(activity)
					.getName().trim();
		} else {
			referenceName = account;
		}
		int result = RequestUtils.checkPassword(referenceName,
				password);
		if (result != 0) {
			activity.showErrorMessage(activity.getString(result),
					false);
		} else if (!password.equals(confirmed)) {
			activity.showErrorMessage(
					activity.getString(R.string.txt_error_incompatible_psw),
					false);
		} else {
			activity.showBlockingLoading(
					activity.getString(R.string.txt_msg_submitting));
			try {
				if (isNew) {
					// The flag is set before the request so the activity can tell which request
					// the later response belongs to.
					activity.dismissed = true;
					activity.gameManager.sendPasswordChange(account, password);
				} else {
					activity.refreshing = true;
					activity.gameManager.sendAccountCreate(account, password);
				}
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				activity.showErrorMessage(
						activity.getString(R.string.txt_error_critical), true);
			}
		}
	}
}

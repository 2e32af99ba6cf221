/*
 * Signs the player in: the form is prefilled from stored credentials, checked locally, then sent
 * through gameManager while a blocking loader shows. The screen closes with RESULT_OK once a
 * change event containing 16 reaches onAdded. An "error" code above 0 in the starting intent is
 * shown as a message when the screen opens.
 */
package com.quaravio.arena;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.quaravio.request.AccountStore;
import com.quaravio.request.ChangeEvent;
import com.quaravio.request.ErrorMessages;
import com.quaravio.request.RequestUtils;

import java.security.NoSuchAlgorithmException;

import org.apache.http.NameValuePair;

public class LoginActivity extends BaseActivity {
	
	private EditText usernameField;
	private EditText passwordField;
	/**
	 * Starts false and is passed to both the local check and sendLogin along with the password.
	 */
	boolean passwordEdited = false;

	@Override
	public final void onAdded(ChangeEvent event) {
		if (event.containsAny(16)) {
			setResult(RESULT_OK);
			finish();
		}
	}

	public void onClick(View button) {
		switch (button.getId()) {
		case R.id.login:
			// Only the username is trimmed; the password is sent exactly as typed.
			String username = usernameField.getText().toString().trim();
			String password = passwordField.getText().toString();
			// A positive result is the string resource id of the error to show; zero or less means
			// the input passed.
			int validationResult = RequestUtils.checkAccount(username, password, passwordEdited);
			if (validationResult > 0) {
				showErrorMessage(getString(validationResult), false);
			} else {
				try {
					gameManager.sendLogin(username, password, passwordEdited);
					showBlockingLoading(getString(R.string.txt_msg_logining));
				} catch (NoSuchAlgorithmException e) {
					showErrorMessage(getString(R.string.txt_error_critical), true);
					e.printStackTrace();
				}
			}
			break;
		case R.id.help:
			String url = getString(R.string.txt_msg_help_link);
			Uri uri = Uri.parse(url);
			Intent in = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(in);
			break;
		}
	}

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.login_activity);
		super.addCloseButton(true);
		usernameField = (EditText)findViewById(R.id.username);
		passwordField = (EditText)findViewById(R.id.psw);
		NameValuePair credentials = AccountStore.loadCredentials(this);
		if (credentials != null) {
			usernameField.setText(credentials.getName());
			// A stored entry may hold a name without a password, in which case the password field
			// stays empty.
			if (credentials.getValue() != null) passwordField.setText(credentials.getValue());
		}
		passwordField.addTextChangedListener(new PasswordWatcher(this));
		
		Intent intent = getIntent();
		int errorCode = intent.getIntExtra("error", 0);
		if (errorCode > 0) showErrorMessage(ErrorMessages.getErrorMessage(this, errorCode), false);
	}

}

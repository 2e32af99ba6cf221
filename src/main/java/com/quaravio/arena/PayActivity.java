/*
 * Base screen for billing: it registers the subclass's BillingObserver with BillingService only
 * between onStart and onStop, and offers two dialogs. The not-supported dialog's button opens a
 * checkout help page localised to the device locale.
 */
package com.quaravio.arena;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.util.Locale;

abstract class PayActivity extends BaseActivity {
	protected BillingObserver _observer;
	private View.OnClickListener _listener;

	@Override
	protected void onStart() {
		super.onStart();
		// _observer must be set before this runs, since it is read here.
		BillingService.setObserver(_observer);
	}

	@Override
	protected void onStop() {
		BillingService.clearObserver(_observer);
		super.onStop();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		_listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = getString(R.string.url_checkout_help);
				url = replaceLanguageAndRegion(url);
				Intent browserIntent = new Intent(
						android.content.Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(browserIntent);
			}
		};
	}

	private String replaceLanguageAndRegion(String url) {
		// For locale en_US, %lang% becomes "en" and %region% becomes "us"; a URL with neither
		// placeholder is returned unchanged.
		if (url.contains("%lang%") || url.contains("%region%")) {
			final Locale locale = Locale.getDefault();
			url = url.replace("%lang%", locale.getLanguage().toLowerCase());
			url = url.replace("%region%", locale.getCountry().toLowerCase());
		}
		return url;
	}

	protected void popupBillingNotSurported() {
		// Only this dialog gets the help-page listener.
		showSizedDialog(getString(R.string.txt_msg_inapp_not_surpported), 320,
				240, true, _listener);
	}

	protected void popupBillingServiceUnavaiable() {
		showErrorDialog(getString(R.string.txt_error_request_purchase), 300, 200,
				false);
	}
}

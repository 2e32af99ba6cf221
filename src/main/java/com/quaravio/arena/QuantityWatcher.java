/*
 * Text watcher on the quantity field that enables the given button only while the text parses as
 * an integer greater than 1.
 */
package com.quaravio.arena;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class QuantityWatcher implements TextWatcher {
	final BaseShopActivity activity;
	private final View button;

	QuantityWatcher(BaseShopActivity baseshopactivity, View view) {
		activity = baseshopactivity;
		button = view;
	}

	public final void afterTextChanged(Editable editable) {
		boolean flag;
		try {
			// For example, "2" enables the button. "1", "0", empty text, non-numeric text and
			// numbers outside int range all leave it disabled, the last three through
			// NumberFormatException.
			if (Integer.parseInt(editable.toString()) > 1)
				flag = true;
			else
				flag = false;
		} catch (NumberFormatException numberformatexception) {
			flag = false;
		}
		button.setEnabled(flag);
	}

	public final void beforeTextChanged(CharSequence charsequence, int i,
			int j, int k) {
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j,
			int k) {
	}
}

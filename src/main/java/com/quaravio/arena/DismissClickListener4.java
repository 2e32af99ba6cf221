/*
 * Click handler that dismisses the dialog given at construction whenever its view is tapped.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener4 implements View.OnClickListener
{
	DismissClickListener4(AccountActivity accountActivity, Dialog loadingDialog)
	{
		this.activity = accountActivity;
		this.dialog = loadingDialog;
	}

	final AccountActivity activity;
	private final Dialog dialog;

	
	public final void onClick(View v)
	{
		dialog.dismiss();
	}
	
}

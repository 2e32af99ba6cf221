package com.dallevel.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Passes a confirm dialog's button press to a view listener, with the button as the view.
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {
    private final View.OnClickListener listener;

    ConfirmClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * which is the pressed button (positive or negative), so the listener gets that Button as its
     * view.
     */
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            // A null listener leaves only the dialog's own closing on the press.
            listener.onClick(((AlertDialog) dialog).getButton(which));
        }
    }
}

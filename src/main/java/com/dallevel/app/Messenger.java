package com.dallevel.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import java.util.UUID;

/**
 * Shows messages, confirmations and dialogs for an SDK screen.
 */
public interface Messenger {

    void showMessage(String text, MessageType type);

    /**
     * Shown as Info.
     */
    void showMessage(String text);

    /**
     * Text is the string resource formatted with formatArgs.
     */
    void showMessage(int resId, Object... formatArgs);

    /**
     * Shows text as the progress of the request id, until dismissProgress(id).
     */
    void showProgress(String text, UUID id);

    /**
     * Closes the progress of id.
     */
    void dismissProgress(UUID id);

    /**
     * Asks text with OK and cancel; either listener may be null. The dialog closes on any answer.
     */
    void showConfirm(String text, View.OnClickListener okListener, View.OnClickListener cancelListener,
            boolean cancelable);

    /**
     * Shows content in a plain dialog and returns it, so the caller can close or reshow it.
     */
    Dialog showDialog(boolean cancelable, View content, DialogInterface.OnDismissListener dismissListener);

}

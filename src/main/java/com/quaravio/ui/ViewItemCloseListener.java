/*
 * Click listener created by ViewItem.bindCloseButton; it dismisses the dialog passed in there and
 * changes nothing on the ViewItem.
 */
package com.quaravio.ui;

import android.app.Dialog;
import android.view.View;

/**
 * 点击关闭按键时关闭Dialog。
 */
final class ViewItemCloseListener implements View.OnClickListener {
    private final Dialog dialog;
    final ViewItem owner;

    ViewItemCloseListener(ViewItem owner, Dialog dialog) {
        super();
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}

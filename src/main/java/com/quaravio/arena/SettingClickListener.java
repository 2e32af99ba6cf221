/*
 * Opens the message-setting dialog, whose checkbox mirrors the activity's messageCount.
 * ToggleSettingListener flips messageCount directly while the dialog is open. Confirm sends the
 * value through ConfirmSettingListener, and close resets it from the board through
 * CloseSettingListener, so the shared field holds the pending choice until one of those runs.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;

import com.quaravio.model.DialogLayouts;

final class SettingClickListener implements View.OnClickListener {
    final MsgWallActivity activity;

    SettingClickListener(MsgWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final Dialog settingDialog = new Dialog(activity, R.style.dialog);
        settingDialog.setCancelable(true);
        settingDialog.show();
        View settingView = View.inflate(activity, R.layout.confirm_setting,
                null);
        // Size comes from DialogLayouts.shopDialogParams rather than fixed numbers.
        settingDialog.setContentView(settingView,
                DialogLayouts.shopDialogParams());
        View closeView = settingView.findViewById(R.id.close);
        closeView
                .setOnClickListener(new CloseSettingListener(this, settingDialog));
        final ImageButton messageSetView = (ImageButton) settingView
                .findViewById(R.id.msg_set_button);
        // Only 1 shows as checked and any other value shows unchecked, which matches
        // ToggleSettingListener treating anything but 1 as off.
        if (activity.messageCount == 1) {
            messageSetView.setImageResource(R.drawable.check_box_1);
        } else {
            messageSetView.setImageResource(R.drawable.check_box_0);
        }
        messageSetView
                .setOnClickListener(new ToggleSettingListener(this, messageSetView));
        View confirm = settingView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new ConfirmSettingListener(this, settingDialog));
    }
};

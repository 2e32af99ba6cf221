/*
 * Opens the compose-message dialog on the message wall after two gates: an active gag period and
 * the activity's canAddMsg flag. When both pass, it resets lastCount, builds a dialog with a
 * recipient label, a private toggle, a 200-character input with a live counter, and a confirm
 * button. Each control gets a small listener holding a reference back to this object, so they all
 * read and write the same activity fields: lastCount, wallTarget, wallType, the two users and
 * gameManager.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quaravio.util.BitmapCache;

final class AddMsgClickListener implements android.view.View.OnClickListener {
    final MsgWallActivity activity;

    AddMsgClickListener(MsgWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Gag end minus elapsed game time; the day divisor below treats this difference as
        // milliseconds, and zero or less means no gag is active.
        long remain = activity.gameManager.getPlayer().getGagt()
                - activity.gameManager.getElapsedTime();
        if (remain > 0) {
            // The day count rounds up by adding one after integer division: 1 ms left shows 1 day,
            // and exactly 86,400,000 ms left shows 2 days.
            String remainTime = new StringBuilder().append(
                    remain / (1000 * 60 * 60 * 24) + 1).append(
                    activity.getString(R.string.txt_days)).toString();
            activity.showErrorMessage(
                    activity.getString(R.string.txt_error_gag, remainTime),
                    false);
        } else if (!activity.canAddMsg) {
            activity.showMessageDialog(activity
                    .getString(R.string.txt_msg_can_not_addMsg), false,
                    null);
        } else {
            // 1 is the default value SubmitMessageListener2 sends with the message, and
            // TogglePrivateListener shows it as an unchecked box, so each new dialog starts
            // unchecked.
            activity.lastCount = 1;
            final Dialog addMsgDialog = new Dialog(activity, R.style.dialog);
            addMsgDialog.setCancelable(true);
            addMsgDialog.show();
            View addMsgView = View.inflate(activity, R.layout.confirm_addmsg,
                    null);
            View closeView = addMsgView.findViewById(R.id.close);
            // The size is 360 by 240 scaled by BitmapCache.density; at density 2.0 the dialog is
            // 720 by 480 pixels.
            addMsgDialog.setContentView(addMsgView, new ViewGroup.LayoutParams(
                    (int) (360 * BitmapCache.density), (int) (240 * BitmapCache.density)));
            closeView
                    .setOnClickListener(new DismissAddMessageListener(this, addMsgDialog));
            TextView tv;
            tv = (TextView) addMsgView.findViewById(R.id.addmsg_to);
            String namePrefix = "";
            // Recipient rule: wallTarget 0 with wallType 1 names otherUser, and every other case
            // names ownerUser. SubmitMessageListener2 picks the recipient id with the same rule,
            // so the two must change together.
            if (activity.wallTarget == 0) {
                namePrefix = activity.ownerUser.getName();
                if (activity.wallType == 1) {
                    namePrefix = activity.otherUser.getName();
                }
            } else {
                namePrefix = activity.ownerUser.getName();
            }
            tv.setText(activity.getString(R.string.txt_msg_confirm_addmsg_to,
                    namePrefix));
            ImageButton privateButton = (ImageButton) addMsgView
                    .findViewById(R.id.addmsg_private);
            privateButton
                    .setOnClickListener(new TogglePrivateListener(this, privateButton));
            TextView inputText = (TextView) addMsgView
                    .findViewById(R.id.addmsg_count);
            EditText addmsgContentEditText = (EditText) addMsgView
                    .findViewById(R.id.addmsg_content);
            addmsgContentEditText.setTextColor(Color.WHITE);
            InputFilter[] filters = new InputFilter[1];
            // The cap of 200 matches the "/200" that MessageCounterWatcher shows.
            filters[0] = new InputFilter.LengthFilter(200);
            addmsgContentEditText.setFilters(filters);
            addmsgContentEditText
                    .addTextChangedListener(new MessageCounterWatcher(this, inputText,
                            addmsgContentEditText));
            View confirm = addMsgView.findViewById(R.id.confirm);
            // The confirm listener dismisses the dialog itself, and only after the text passes its
            // checks.
            confirm.setOnClickListener(new SubmitMessageListener2(this,
                    addmsgContentEditText, addMsgDialog));
        }
    }
}

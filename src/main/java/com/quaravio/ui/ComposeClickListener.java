/*
 * Opens the group-message compose dialog for a GroupMsgView. If the current game reports an active
 * gag, it instead shows an error with the days left. The helper listeners share state:
 * PrivateToggleListener flips view.mode and TopToggleListener flips a one-element array.
 * CharCountWatcher shows the length, and ConfirmSendListener reads the text, mode and array when
 * sending.
 */
package com.quaravio.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quaravio.arena.BaseActivity;
import com.quaravio.arena.R;
import com.quaravio.model.DialogLayouts;

final class ComposeClickListener implements View.OnClickListener {
    final GroupMsgView view;
    
    ComposeClickListener(GroupMsgView view) {
        this.view = view;
    }

    @Override
    public final void onClick(final View v) {
        long bannedUntil = view.service.getCurrentGame().getGagt();
        long now = view.service.getElapsedTime();
        // A positive diff means the gag is still running. Example: 1.5 days left is 129,600,000
        // ms. The division gives 1 and the +1 shows 2 days, so exactly one day also shows 2.
        long diff = bannedUntil - now;
        if (diff > 0) {
            ((BaseActivity)view.context).showErrorMessage(view.context.getString(
                R.string.txt_error_gag, 
                String.valueOf(diff / 86400000L + 1) + 
                view.context.getString(R.string.txt_days)), false);
            return;
        }
        final Dialog dialog = new Dialog(view.context, R.style.dialog);
        dialog.setCancelable(true);
        dialog.show();
        final View confirmView = View.inflate(view.context, R.layout.confirm_addmsg, 
            null);
        final View closeButton = confirmView.findViewById(R.id.close);

        dialog.setContentView(confirmView, DialogLayouts.shopDialogParams());
        closeButton.setOnClickListener(
            new CloseDialogListener(this, dialog));
        final TextView toView = (TextView)confirmView.findViewById(R.id.addmsg_to);

        toView.setText(view.context.getString(R.string.txt_msg_confirm_addmsg_to, 
            view.service.lookupFeature(view.groupId).getStats().getName()));
        
        ImageButton privateButton = (ImageButton)confirmView.findViewById(R.id.addmsg_private);
        // Reset to 1 on every opening, whatever the previous dialog left. PrivateToggleListener
        // pairs mode 1 with the check_box_0 image.
        view.mode = 1;
        privateButton.setOnClickListener(new PrivateToggleListener(this, privateButton));
        
        final ImageButton topButton = (ImageButton)confirmView.findViewById(R.id.addmsg_top);
        // One-element array so TopToggleListener can change the flag and ConfirmSendListener can
        // read it. It starts at 0 and stays 0 for ranks other than 16 or 3, since the toggle is
        // then hidden.
        final int[] isTopMsg = new int[1];
        // 只有角色16或3可以置顶
        if (view.service.getCurrentGame().getGroupRank(view.groupId) == 16 || view.service.getCurrentGame().getGroupRank(view.groupId) == 3) {
            topButton.setVisibility(View.VISIBLE);
            confirmView.findViewById(R.id.addmsg_txt_top).setVisibility(View.VISIBLE);
            topButton.setImageResource(R.drawable.check_box_0);
        } else {
            topButton.setVisibility(View.GONE);        
            confirmView.findViewById(R.id.addmsg_txt_top).setVisibility(View.GONE);
        }
        topButton.setOnClickListener(new TopToggleListener(this, isTopMsg, topButton));
        
        final TextView countView = (TextView)confirmView.findViewById(R.id.addmsg_count);
        final EditText editText = (EditText)confirmView.findViewById(R.id.addmsg_content);
        editText.setTextColor(Color.WHITE);
        // Caps input at 200 characters, so the CharCountWatcher count stays within its /200 label.
        editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(200)});
        editText.addTextChangedListener(new CharCountWatcher(this, countView, editText));
        
        confirmView.findViewById(R.id.confirm).setOnClickListener(new ConfirmSendListener(this, editText, dialog, isTopMsg));
    }
}

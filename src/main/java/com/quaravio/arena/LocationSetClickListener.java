/*
 * Confirms the location dialog. It closes the dialog, compares the choice with the player's
 * current location, and asks the game manager for a change only when the two differ.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

import com.quaravio.request.ServerRequests;

final class LocationSetClickListener implements View.OnClickListener {
    final AccountActivity activity;
    private final Dialog dialog;

    LocationSetClickListener(AccountActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();

        String locationCode = ServerRequests.getInstance().getPlayer().getLocation();

        // With no selection (locationIndex below 0), an empty code is sent to clear the location,
        // but only when one is set now.
        if (activity.locationIndex < 0) {
            if (locationCode != null && !locationCode.equals("")) {
                activity.showBlockingLoading(activity.getString(R.string.txt_msg_loading));
                activity.gameManager.sendLocationPlain("");
            }
        } else {
            // Choosing the current code again sends nothing and shows no loading; a null current
            // location counts as different.
            if (locationCode == null || !locationCode.equals(activity.locationAdapter.selectedLocation().getCode())) {
                activity.showBlockingLoading(activity.getString(R.string.txt_msg_loading));
                activity.gameManager.sendLocationPlain(activity.locationAdapter.selectedLocation()
                        .getCode());
            }
        }
    }
}

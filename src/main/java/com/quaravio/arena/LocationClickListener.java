/*
 * Single choice in the location list. A tap unchecks the previously marked row, then either clears
 * the choice or checks the tapped row and stores it in the activity.
 */
package com.quaravio.arena;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

final class LocationClickListener implements AdapterView.OnItemClickListener {
    final AccountActivity activity;

    LocationClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // headerImage is the check box of the last selected row. It is unchecked on every tap,
        // including a tap on row 20.
        if (activity.headerImage != null) {
            activity.headerImage.setImageResource(R.drawable.check_box_0);
        }
        // position 20 is the "other" row and cannot be selected
        if (position != 20) {
            // Tapping the selected row again deselects it: locationIndex becomes -1 and no box
            // stays checked.
            if (activity.locationIndex == position) {
                activity.locationIndex = -1;
            } else {
                ImageView vi = (ImageView) view.findViewById(R.id.select);
                vi.setImageResource(R.drawable.check_box_1);
                activity.headerImage = vi;
                activity.locationIndex = position;
            }
        }
    }
}

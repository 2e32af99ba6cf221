/*
 * Leaves the shop for the screen that matches the shop's selectedPosition. Positions 2, 3, 4, 9
 * and 12 open the backpack with a tab index in the selection extra, and position 6 opens the pet
 * screen. Positions 9 and 12 both open tab 2. Any other position opens nothing.
 */
package com.quaravio.arena;

import android.content.Intent;
import android.view.View;

final class ShopBackpackClickListener implements View.OnClickListener {
    final ShopActivity activity;
    
    ShopBackpackClickListener(ShopActivity shopActivity) {
        activity = shopActivity;
    }

    public void onClick(View v) {
        Intent intent = null;
        
        switch (activity.selectedPosition) {
        case 2:
            intent = new Intent(activity, BackpackActivity.class);
            intent.putExtra("selection", 1);
            break;
        case 3:
            intent = new Intent(activity, BackpackActivity.class);
            intent.putExtra("selection", 0);
            break;
        case 4:
            intent = new Intent(activity, BackpackActivity.class);
            intent.putExtra("selection", 3);
            break;
        case 6:
            intent = new Intent(activity, PetActivity.class);
            break;
        case 9:
            intent = new Intent(activity, BackpackActivity.class);
            intent.putExtra("selection", 2);
            break;
        case 12:
            intent = new Intent(activity, BackpackActivity.class);
            intent.putExtra("selection", 2);
            break;            
        }
        
        // The selection is cleared even when no screen is opened.
        activity.selectedPosition = -1;
        
        if (null != intent) {
            // The shop is finished before the new screen starts, so going back does not return to
            // it.
            activity.finish();
            activity.startActivity(intent);
        }        
    }

}

/*
 * On a tap, starts a countdown of 5 on the state button with a callback that turns the button back
 * on, then asks PetActivity to change the pet's state.
 */
package com.quaravio.arena;

import android.view.View;
import android.view.View.OnClickListener;

final class PetSwitchClickListener implements OnClickListener {

  final PetActivity activity;

  PetSwitchClickListener(PetActivity activity) {
    this.activity = activity;
  }


  @Override
  public final void onClick(View v) {
    activity.changeStateButton.startCountdown(5,
        new PetSwitchTimeoutCallback(this));
    PetActivity.changePetState(activity);
  }

}

/*
 * Runs when the state button's countdown ends and turns that button back on through the activity
 * of the outer click listener.
 */
package com.quaravio.arena;

import com.quaravio.ui.BaseCallback;

final class PetSwitchTimeoutCallback extends BaseCallback {

  final PetSwitchClickListener outer;

  PetSwitchTimeoutCallback(PetSwitchClickListener outer) {
    this.outer = outer;
  }

  @Override
  public final void execute() {
    outer.activity.changeStateButton.setEnabled(true);
  }

}

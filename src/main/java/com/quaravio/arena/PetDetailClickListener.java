/*
 * Starts a sell confirmation for whichever pet the pet adapter has selected at the moment of the
 * click.
 */
package com.quaravio.arena;

import android.view.View;
import android.view.View.OnClickListener;

import com.quaravio.model.Combatant2;

final class PetDetailClickListener implements OnClickListener {

  final PetActivity activity;

  PetDetailClickListener(PetActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // getSelected reads pets[selectedIndex], so a selection must exist when this runs.
    Combatant2 item = activity.petAdapter.getSelected();
    activity.confirmSellItem(item);
  }

}

/*
 * Routes grid taps to the adapter's select without forcing, so a tap on the pet already selected
 * changes nothing and fires no listener.
 */
package com.quaravio.arena;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class PetItemClickListener implements OnItemClickListener {

  final PetActivity activity;

  PetItemClickListener(PetActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view,
      int position, long id) {
    activity.petAdapter.select(position, false);
  }

}

/*
 * Fills the pet detail panel whenever a pet becomes selected, and disables the state button when
 * nothing is selected. PetListAdapter.select calls onItemSelected directly after it updates its
 * index. The panel is therefore filled from the adapter's selection, not from the position
 * argument.
 */
package com.quaravio.arena;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import com.quaravio.model.Combatant2;
import com.quaravio.util.BitmapCache;

final class PetItemSelectedListener implements OnItemSelectedListener {

  final PetActivity activity;

  PetItemSelectedListener(PetActivity activity) {
    this.activity = activity;
  }
  @Override
  public final void onItemSelected(AdapterView<?> parent, View v,
      int position, long id) {
    // Turns the state button back on after onNothingSelected has turned it off.
    activity.changeStateButton.setEnabled(true);
    Combatant2 item = activity.petAdapter.getSelected();
    activity.petQuality.setStars(item.getLevel2());
    activity.qualityNumText.setText(item.getRatingText());
    activity.nameText.setText(item.getDisplayName());
    activity.strengthText.setText(String.valueOf(item.getDefense()));
    activity.agilityText.setText(String.valueOf(item.getLevel()));
    activity.speedText.setText(String.valueOf(item.getType()));
    activity.hpText.setText(String.valueOf(item.getHp()));

    // The head image is loaded through BitmapCache from the pet's head path and shown in the image
    // switcher.
    BitmapDrawable pic = new BitmapDrawable(BitmapCache.loadImage(item.getHeadPath()));
    activity.picSwitcher.setImageDrawable(pic);
    // The state button shows the rest image for a pet on the player side and the fight image for
    // any other pet.
    activity.changeStateButton.setImageResource(item.isPlayerSide() ? R.drawable.pet_rest
        : R.drawable.pet_fight);
    // The upgrade buttons are refreshed last, from the same pet.
    PetActivity.updateUpgradeButtons(activity, item);
  }

  @Override
  public final void onNothingSelected(AdapterView<?> parent) {
    activity.changeStateButton.setEnabled(false);
  }
}

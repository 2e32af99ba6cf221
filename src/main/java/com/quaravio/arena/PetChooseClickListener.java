/*
 * One instance serves one pet, fixed at construction, and every click hands that pet with its
 * activity to a static PetActivity helper; the clicked view is ignored.
 */
package com.quaravio.arena;

import android.view.View;
import android.view.View.OnClickListener;

import com.quaravio.model.Combatant2;

/**
 * Click handler that passes its bound pet to PetActivity.loadPetDetail.
 */
final class PetChooseClickListener implements OnClickListener {

  final PetActivity activity;
  private final Combatant2 pet;

  PetChooseClickListener(PetActivity activity, Combatant2 pet) {
    this.activity = activity;
    this.pet = pet;
  }

  @Override
  public final void onClick(View v) {
    PetActivity.loadPetDetail(activity, pet);
  }

}

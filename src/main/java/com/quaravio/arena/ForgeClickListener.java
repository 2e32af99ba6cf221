/*
 * Starts forging: it sends a use-item request for the activity's forge id, then locks the close
 * and forge buttons, spins the material view and sets forging to true.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.ui.ForgeView;

final class ForgeClickListener implements View.OnClickListener
{
   final ForgeActivity activity;

   ForgeClickListener(final ForgeActivity forgeactivity)
   {
      super();
      activity = forgeactivity;
   }

   @Override
   public final void onClick(View view)
   {
      activity.gameManager.sendUseItem(activity.forgeId);
      activity.getCloseButton().setEnabled(false);
      ((ForgeView) activity.findViewById(R.id.material)).startSpin();
      activity.forging = true;
      activity.forgeButton.setEnabled(false);
   }
}

/*
 * Click handler that dismisses the dialog it was created with, for buttons on a friends screen
 * dialog.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener3 implements View.OnClickListener
{
   final FriendsActivity activity;
   private final Dialog dialog;

   DialogDismissListener3(final FriendsActivity friendsactivity, Dialog dialog1)
   {
      super();
      activity = friendsactivity;
      dialog = dialog1;
   }

   @Override
   public final void onClick(View view)
   {
      dialog.dismiss();
   }
}

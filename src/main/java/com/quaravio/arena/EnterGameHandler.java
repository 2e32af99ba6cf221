/*
 * Turns result codes from a background load step into UI steps on the entry screen.
 */
package com.quaravio.arena;

import android.os.Handler;
import android.os.Message;

final class EnterGameHandler extends Handler
{
   final EnterGameActivity activity;

   EnterGameHandler(final EnterGameActivity activity)
   {
      this.activity = activity;
   }

   @Override
   public final void handleMessage(Message message)
   {
      // Loading is hidden first for every code, including codes not handled below.
      activity.hideLoading();
      switch (message.what)
      {
         // -1 shows a data-initialization error, passing true.
         case -1:
            activity.showErrorMessage(activity.getString(R.string.txt_error_data_initial_failed), true);
            return;

         case 0:
            // 0 sends stored credentials; a blocking login message appears only when sending
            // returns true.
            if (activity.gameManager.sendStoredCredentials())
               activity.showBlockingLoading(activity.getString(R.string.txt_msg_logining));
            return;
      }
   }
}

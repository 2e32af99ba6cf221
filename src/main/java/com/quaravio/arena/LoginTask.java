/*
 * Background step before login: it optionally refreshes stored version data and reinitializes game
 * data, then reports 0 on success or -1 on any exception to the given handler.
 */
package com.quaravio.arena;

import android.os.Handler;

import com.quaravio.request.AccountStore;
import com.quaravio.request.GameDataManager;

final class LoginTask implements Runnable
{
   final EnterGameActivity activity;
   private final boolean forceReload;
   private final Handler handler;

   LoginTask(final EnterGameActivity activity, final boolean flag, final Handler handler1)
   {
      this.activity = activity;
      forceReload = flag;
      handler = handler1;
   }

   @Override
   public final void run()
   {
      Exception exception = null;
      try
      {
         if (forceReload)
         {
            // The stored version is saved only when it is not up to date.
            if (!AccountStore.isUpToDate(activity))
               AccountStore.saveVersion(activity);
            GameDataManager.getInstance().init(activity, false);
         }
         // Without forceReload nothing is loaded and 0 is sent at once.
         handler.sendEmptyMessage(0);
         return;
      }
      catch (Exception ex)
      {
         exception = ex;
      }
      exception.printStackTrace();
      handler.sendEmptyMessage(-1);
   }
}

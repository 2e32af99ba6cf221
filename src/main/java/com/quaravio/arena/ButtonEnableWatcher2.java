/*
 * Enables the given button only while the friends screen's search field holds text other than
 * whitespace, and disables it otherwise.
 */
package com.quaravio.arena;

import com.quaravio.ui.BaseAction;
import com.quaravio.ui.SeparatedButton;

final class ButtonEnableWatcher2 extends BaseAction
{
   final FriendsActivity activity;
   private final SeparatedButton button;

   ButtonEnableWatcher2(final FriendsActivity activity1, final SeparatedButton separatedbutton)
   {
      super();
      activity = activity1;
      button = separatedbutton;
   }

   @Override
   public final void perform()
   {
      boolean flag = false;
      // Trimming first means input of only spaces, e.g. "  ", gives length 0 and keeps the button
      // disabled.
      if (activity.searchEdit.getText().toString().trim().length() > 0)
         flag = true;
      button.setEnabled(flag);
   }
}

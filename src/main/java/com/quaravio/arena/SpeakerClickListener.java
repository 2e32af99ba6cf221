/*
 * Gates the speaker message input behind three checks, run in order: no active gag, a speaker item
 * found through findReward(9, 23), and an expired cooldown for that item. If any check fails, an
 * error message is shown instead. The restarted flag blocks further taps until
 * SendingFlagResetListener clears it when a dialog is dismissed.
 */
package com.quaravio.arena;

import android.view.View;
import android.view.View.OnClickListener;

import com.quaravio.model.PlayerProfile;
import com.quaravio.model.Requirement;

/**
 * Listener for the "Speaker" button: checks the gag time and the speaker
 * cooldown before opening the message input.
 */
final class SpeakerClickListener implements OnClickListener {

  final NavActivity activity;
  private final PlayerProfile user;

  SpeakerClickListener(NavActivity activity, PlayerProfile user) {
    this.activity = activity;
    this.user = user;
  }

  @Override
  public final void onClick(View v) {
    if (!activity.restarted) {
      // The flag is set before any check and left set on every path here, so repeated taps are
      // ignored until it is cleared.
      activity.restarted = true;
      long gag = user.getGagt() - activity.gameManager.getElapsedTime();
      if (gag > 0) {
        // 86400000 ms is one day, and adding one rounds the count up: 25 hours left gives 2 days,
        // and one millisecond gives 1 day.
        String cd = String.valueOf(gag / 86400000L + 1L) + activity.getString(R.string.txt_days);
        activity.showErrorMessage(activity.getString(R.string.txt_error_gag, cd),
            false);
        return;
      }
      Requirement req = user.findReward(9, 23);
      if (req == null) {
        activity.showErrorMessage(activity.getString(R.string.txt_err_no_speaker),
            false);
      } else {
        long wait = user.getCooldown(req.getKind(), req.getId())
             - activity.gameManager.getElapsedTime();
        if (wait > 0) {
          String cd = "";
          // wait is in milliseconds; it becomes whole minutes, which are split into days, hours
          // and minutes. Example: 90,000,000 ms is 1500 minutes, which gives 1 day with 60 minutes
          // left; 60 is not over 60, so the text reads 1 day and 60 minutes.
          long m = Math.abs(wait) / 60000L;
          if (m > 1440L) {
            cd += m / 1440L + activity.getString(R.string.txt_days);
            m %= 1440L;
          }
          if (m > 60L) {
            cd += " " + m / 60L + activity.getString(R.string.txt_hours);
            m %= 60L;
          }
          if (m > 0) {
            cd += " " + m + activity.getString(R.string.txt_minutes);
          } else {
            // With under a minute left, m is 0 and cd is still empty, so the text becomes 0
            // minutes.
            if (cd.length() == 0) {
              cd += m + activity.getString(R.string.txt_minutes);
            }
          }
          activity.showErrorMessage(activity.getString(R.string.txt_err_cd_speaker, cd), false);
        } else {
          activity.showAddMessageDialog();
        }
      }
    }
  }
}

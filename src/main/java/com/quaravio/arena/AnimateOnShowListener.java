/*
 * Starts a given animation on a given view once a dialog has been shown, so the animation runs
 * against a visible window.
 */
package com.quaravio.arena;

import android.content.DialogInterface;
import android.content.DialogInterface.OnShowListener;
import android.view.View;
import android.view.animation.Animation;

final class AnimateOnShowListener implements OnShowListener {

  final NavActivity activity;
  /**
   * The animation and the view are both fixed at construction, and onShow does not read its dialog
   * argument.
   */
  private final Animation animation;
  private final View view;

  AnimateOnShowListener(NavActivity activity, View view, Animation anim) {
    this.activity = activity;
    this.view = view;
    this.animation = anim;
  }

  @Override
  public final void onShow(DialogInterface thedialog) {
    view.startAnimation(animation);
  }

}

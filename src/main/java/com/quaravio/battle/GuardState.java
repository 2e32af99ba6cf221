/*
 * Guard move: the actor's point is recomputed from its origin on every frame, and finishing adds
 * flag 16. A help text, if present, is shown once as a pop-up on frame offset 0.
 */
package com.quaravio.battle;

import android.graphics.Point;

import com.quaravio.arena.R;
import com.quaravio.request.ServerRequests;

import java.util.ArrayList;
import java.util.Collection;

final class GuardState extends ActionState {
  public static final String[] guardNames = {
     "dodge-3", "dodge-2", "dodge-1", "preAttack" 
  };
  public static final String[] guardRunNames = {
    "run-2.png", "stand.png"
   };  
  private String helpText;
  
  public GuardState(final Actor actor,final String name) {
    super(actor, true, 4, 0);
    // helpText stays null for a null or empty name, and getEffects then returns null on every
    // frame.
    if (name != null && !name.equals("")) {
      helpText = ServerRequests.startNext().getString(
        R.string.txt_msg_guard_help, name);
    }
  }
  
  @Override
  public final void updatePosition(int actionFrame) {
    final int act = 4;
    final Point pos = actor.position;
    // Each remaining frame adds 15 toward the facing side and 12 upward. Frame 0 leaves 3
    // remaining frames, giving origin ±45 and 36 up; frame 3 lands exactly on the origin.
    pos.x = actor.origin.x + (actor.facingLeft ? 15 : -15) 
      * (act - actionFrame - 1);
    actor.position.y = actor.origin.y - ((act - actionFrame - 1) * 12);
  }
  
  @Override
  final void onFinish() {
    actor.addFlag(16);
  }

  @Override
  protected final String getAnimationName(int actionFrame) {
    if (actor.isMelee()) {
      return guardNames[actionFrame];
    }
    return actionFrame == 3 ? guardRunNames[1] : guardRunNames[0];
  }
  
  @Override
  public final Collection getEffects(final int inFrameOffset) {
    Collection effects = null;
    if (inFrameOffset == 0) {
      if(helpText != null) {
        effects = new ArrayList();
        effects.add(new TextPopEffect(actor.index, helpText));
      }
    }
    return effects;
  }  
}

/*
 * Run animation: forward runs take 12 frames after an initial forward step. Reversed runs take 13,
 * face the opposite way for the first 12 frames, and reset delay when finished.
 */
package com.quaravio.battle;

import android.graphics.Point;

final class RunState extends ActionState {
  public RunState(Actor actor, Point position, boolean mirror, int start) {
    super(actor, true, mirror ? 13 : 12, 0);
    this.reversed = mirror;
    this.position = position;
    this.targetX = start;
    if(!reversed) stepForward();
  }

  @Override
  public final void onFinish() {
    if(reversed) resetToStart();
  }
  @Override
  protected final String getAnimationName(int actionFrame) {
    if(actor.isMelee()) {
      // Frame 12 and later exist only in reversed runs and show the resting pose. Earlier frames
      // cycle by frame % 4, so frame 5 gives run-2.
      return actionFrame >= 12 ? "preAttack" : actionFrame % 4 == 0 
          ? "run-1" : actionFrame % 4 == 1 
          ? "run-2" : actionFrame % 4 == 2 ? "run-3" : "run-4";
    }
    return actionFrame >= 12 ? "stand.png" : actionFrame % 2 == 0 ? 
        "run-1.png" : "run-2.png";
  }
  @Override
  public final ActorSprite getFrame(int animationFrame) {
    boolean mirror = actor.facingLeft;
    // Reversed runs show the actor mirrored while running back. The final frame 12 restores normal
    // facing.
    if(reversed && (animationFrame < 12)) {
      mirror = mirror ? false : true;
    }
    return buildFrame(animationFrame, mirror);
  }
  private boolean reversed;
}

/*
 * Failed action: melee actors play two frames, others one, and finishing adds flag 8 and returns
 * delay to initialDelay.
 */
package com.quaravio.battle;

final class FailState extends ActionState {
  
  public FailState(final Actor actor) {
    super(actor, true, actor.isMelee() ? 2 : 1, 0);
  }

  @Override
  public final void onFinish() {
    actor.addFlag(8);
    resetToStart();
  }

  @Override
  protected final String getAnimationName(int actionFrame) {
    return actor.isMelee() ? failNames[actionFrame] : "fail.png";
  }
  
  private static final String[] failNames = {
      "fail-1", "fail-2"
  };  
  
  
}

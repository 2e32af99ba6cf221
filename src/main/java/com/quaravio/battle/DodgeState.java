/*
 * Dodge: the constructor shifts the target position 25 units through moveBy, and frames choose
 * names by melee or not.
 */
package com.quaravio.battle;

final class DodgeState extends ActionState {
  public static final String[] dodgeNames = {
     "dodge-1", "dodge-3", "dodge-1", "preAttack" 
  };
  
  public static final String[] dodgeStandNames = {
    "dodge.png",  "stand.png"
   };
  
  public DodgeState(Actor actor) {
    super(actor, false, 4, 0);
    moveBy(25);
  }
  
  @Override
  protected final String getAnimationName(int actionFrame) {
    // Melee actors index the four-name table directly. Others show dodge.png and switch to
    // stand.png only on frame 3.
    return actor.isMelee() ? dodgeNames[actionFrame] 
        : actionFrame == 3 ? dodgeStandNames[1] : dodgeStandNames[0];
  }
}

/*
 * Builds an Effect that passes only the actor index and actorX, with zeros elsewhere.
 */
package com.quaravio.battle;

final class IdleEffect extends Effect {

  public IdleEffect(final int actorIndex,final int actorX) {
    super(0, 0, actorIndex, 0, 0, actorX);
  }
}

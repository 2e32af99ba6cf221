/*
 * Shows the victory animation as a single frame, but only for an actor that has flag 16 and lacks
 * flag 8; otherwise getFrame returns null instead of a sprite.
 */
package com.quaravio.battle;

final class VictoryAction extends ActionState {
    public VictoryAction(Actor actor) {
        super(actor, true, 1, 0);
    }

    @Override
    protected final String getAnimationName(int frameIndex) {
        return "victory";
    }

    @Override
    public final ActorSprite getFrame(int frameIndex)
            throws WeaponNotFoundException {
        ActorSprite frame;
        if (actor.hasFlag(8)
                || !actor.hasFlag(16)) {
            frame = null;
        } else {
            frame = super.getFrame(frameIndex);
            frame.playVictory();
        }
        return frame;
    }
}

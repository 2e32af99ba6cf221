/*
 * Builds each frame of a monster's attack. Frames 0 and 1 come straight from the base class. Each
 * later frame moves the actor toward its target, slides any attachment from the actor toward the
 * base position, and picks the animation by frame index. onFinish resets the actor and clears the
 * monster's skill, and frame 1 is the only frame that yields an effect.
 */
package com.quaravio.battle;

import android.graphics.Point;

import com.quaravio.model.ScaledLabel;

import java.util.ArrayList;
import java.util.Collection;

final class AttackAction extends ActorBase {
    private static final String[] ATTACK_NAMES = { "attack-1", "attack-1",
            "attack-2", "attack-2", "preAttack" };

    public AttackAction(Actor actor, Point targetBase, int hitFrame) {
        super(actor, 10, 9);
        // The hit frame is kept in the inherited targetX field.
        this.targetX = hitFrame;
        setBasePosition(targetBase);
    }

    @Override
    public final ActorSprite getFrame(int frameIndex)
            throws WeaponNotFoundException {
        ActorSprite frame;
        if (frameIndex < 2) {
            frame = super.getFrame(frameIndex);
        } else {
            moveTowardTarget(frameIndex);

            ActorSprite f2 = super.getFrame(1);
            ScaledLabel attachment = f2.attachment;
            Point p = null;
            if (attachment != null) {
                // shift the attachment point toward the base position over
                // the remaining frames
                p = f2.position;
                // Integer steps: with duration 10, frameIndex 5 and a 70-pixel gap, xAdv is 3 * 70
                // / 7 = 30; a duration of 3 would divide by zero.
                int xAdv = (frameIndex - 2) * (position.x - actor.position.x)
                        / (duration - 3);
                int yAdv = (frameIndex - 2) * (position.y - actor.position.y)
                        / (duration - 3);
                // p is f2's own Point, so this edits it in place; the float sum is truncated back
                // to int, and the sideways offset flips sign with facing.
                p.x += xAdv + 1.3f
                        * (actor.facingLeft ? -f2.unit.halfWidth
                                : f2.unit.halfWidth);
                p.y += yAdv + 0.45f * f2.unit.height;
            }

            String name = getAnimationName(frameIndex);
            ScaledLabel a = ((MonsterActor) actor).getAnimation(name);
            frame = new ActorSprite(actor, a.label, attachment, p,
                    actor.facingLeft, isArmed());
        }
        return frame;
    }

    @Override
    protected final String getAnimationName(int frameIndex) {
        // Indices past the table reuse its last entry, so frame 7 plays preAttack.
        return (frameIndex < ATTACK_NAMES.length ? ATTACK_NAMES[frameIndex]
                : ATTACK_NAMES[ATTACK_NAMES.length - 1]);
    }

    @Override
    public final void onFinish() {
        resetToStart();
        ((MonsterActor) actor).skill = null;
    }

    @Override
    public final void updatePosition(int frameIndex) {
    }

    @Override
    protected final int getMaxX() {
        return 1;
    }

    @Override
    protected final int getMaxY() {
        return 9;
    }

    @Override
    public final Collection getEffects(int frameIndex) {
        Collection effects = null;
        // Every frame but 1 returns null, so callers must allow a null collection.
        if (frameIndex == 1) {
            effects = new ArrayList();
            effects.add(new IdleEffect(actor.index, 9));
        }
        return effects;
    }
}

/*
 * Plays two victory frames and then a preAttack frame, and on frame 0 equips the monster with the
 * weapon whose id was passed to the constructor.
 */
package com.quaravio.battle;

import com.quaravio.model.Hero;
import com.quaravio.request.GameDataManager;

final class VictoryRewardAction extends ActionState {
    private static final String[] VICTORY_NAMES = { "victory", "victory",
            "preAttack" };

    public VictoryRewardAction(Actor actor, int moonCakesDue) {
        super(actor, true, VICTORY_NAMES.length, 0);
        // The moonCakesDue argument is parked in extraFrames and read back in getFrame as the
        // weapon id.
        extraFrames = moonCakesDue;
    }

    /**
     * The name table has three entries, so any frame index above 2 throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    protected final String getAnimationName(int frameIndex) {
        // 0, 1 frame: victory
        // 2nd frame: preAttack
        return VICTORY_NAMES[frameIndex];
    }

    @Override
    public final ActorSprite getFrame(int frameIndex)
            throws WeaponNotFoundException {
        if (frameIndex == 0) {
            MonsterActor ma = (MonsterActor) actor;
            int weaponId = extraFrames;
            Hero weapon = GameDataManager.getInstance().getWeapon(weaponId);
            // A missing weapon aborts the frame with WeaponNotFoundException before skill is
            // touched.
            if (weapon == null) {
                throw new WeaponNotFoundException(weaponId);
            }
            ma.skill = weapon;
        }
        return super.getFrame(frameIndex);
    }
}

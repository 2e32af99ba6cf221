/*
 * Routes a tapped quest to the screen that serves it, chosen by the quest's target count. Most
 * cases only pick an activity class, which openTaskTarget then opens with the quest. Cases 4 and 8
 * act in place and open no class.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.PlayerProfile;
import com.quaravio.model.Quest;

final class TaskDialogCallback implements View.OnClickListener {
    final MainActivity activity;
    private final Quest item;

    TaskDialogCallback(MainActivity mainActivity, Quest quest) {
        super();
        this.activity = mainActivity;
        this.item = quest;
    }

    public final void onClick(View view) {
        // Stays null for any case that handles the tap itself or has no screen, so the final check
        // opens nothing.
        Class tTarget = null;
        switch(this.item.getTargetCount()) {
            case 1: {
                tTarget = ArenaActivity.class;
                break;
            }
            case 2: {
                tTarget = ContestActivity.class;
                break;
            }
            case 3: {
                tTarget = ShopActivity.class;
                break;
            }
            // Case 4 opens a profile in place: a profile returned by getRecord is shown at once;
            // otherwise the id is stored and a request is sent behind a loading message.
            case 4: {
                // In case 4, nothing happens unless the activity is resumed.
                if(this.activity.resumed) {
                    PlayerProfile tProfile = this.activity.gameManager.getRecord(this.item.getParam());
                    if(tProfile != null) {
                        MainActivity.startFight(this.activity, tProfile);
                    }
                    else {
                        // The quest's param is stored as pendingGuildId, and that same value is
                        // then sent with true in the request.
                        this.activity.pendingGuildId = this.item.getParam();
                        this.activity.showBlockingLoading(this.activity.getString(R.string.txt_msg_loading));
                        this.activity.gameManager.sendBossChallengeOrCheckAvatar(this.activity.pendingGuildId, true);
                    }
                }

                tTarget = null;
                break;
            }
            case 5: {
                tTarget = SkillActivity.class;
                break;
            }
            case 6:
            // Target counts 6 and 9 both open the backpack.
            case 9: {
                tTarget = BackpackActivity.class;
                break;
            }
            case 7: {
                tTarget = PetActivity.class;
                break;
            }
            case 10: {
                tTarget = AccountActivity.class;
                break;
            }
            case 11: {
                tTarget = FriendsActivity.class;
                break;
            }
            case 12: {
                tTarget = RegionActivity.class;
                break;
            }
            case 8: {
                // Case 8 calls edit with no view and returns at once, which skips the final open.
                this.activity.edit(null);
                return;
            }
            // Any other count, such as 0 or 13, leaves the target null, so the tap does nothing.
            default: {
                break;
            }
        }

        if(tTarget != null) {
            MainActivity.openTaskTarget(this.activity, this.item, tTarget);
        }
    }
}

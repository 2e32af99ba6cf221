/*
 * Fills a rival detail panel whenever the selection of an AdapterView changes. It reads the
 * selected entry from the activity's rival list, draws that profile's avatar into the switcher's
 * hidden view and flips to it, sets the PK and view-avatar buttons, and writes the name and four
 * stat labels. A flag image is shown or hidden according to the profile's cost value, and clearing
 * the selection disables both buttons.
 */
package com.quaravio.arena;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ViewSwitcher;

import com.quaravio.model.Avatar;
import com.quaravio.model.Combatant2;
import com.quaravio.model.PlayerProfile;
import com.quaravio.ui.AvatarView;
import com.quaravio.ui.CatalogEntry;

final class SeasonSelectedListener implements AdapterView.OnItemSelectedListener {
    final LeagueActivity activity;

    SeasonSelectedListener(LeagueActivity leagueActivity) {
        super();
        this.activity = leagueActivity;
    }

    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The profile comes from rivalList's selected entry rather than from the position
        // argument, so that list's selection must already be current when this fires.
        CatalogEntry tEntry = this.activity.rivalList.getSelected();
        PlayerProfile tProfile = tEntry.catalog;

        // Drawing into the next view before showNext means the avatar is fully set when it comes
        // into view; the cast needs every child of the switcher to be an AvatarView.
        AvatarView tNextView = (AvatarView)this.activity.avatarSwitcher.getNextView();
        Avatar tSkin = tProfile.getSkin();
        Combatant2[] tSlots = tProfile.getPexSkillSlots();
        tProfile.getActiveBuffs();
        tNextView.setAvatar(tSkin, tSlots);

        ViewSwitcher tSwitcher = this.activity.avatarSwitcher;
        tSwitcher.showNext();

        // The PK button is enabled only for a rival not yet beaten.
        this.activity.pkButton.setEnabled(!tEntry.beaten);
        this.activity.viewAvatarButton.setEnabled(true);

        this.activity.nameView.setText(tProfile.getName());
        // Each stat label shows the base value with "+" appended when the matching buff total is
        // positive: defense 12 with tTotals[0] of 3 shows "12+", while 0 or a negative total shows
        // just "12"; the array needs at least four entries.
        int[] tTotals = tProfile.getBuffTotals();
        this.activity.strengthView.setText(new StringBuilder(String.valueOf(tProfile.getDefense())).append((tTotals[0] > 0 ? "+" : "")).toString());
        this.activity.agilityView.setText(new StringBuilder(String.valueOf(tProfile.getLevel())).append((tTotals[1] > 0 ? "+" : "")).toString());
        this.activity.speedView.setText(new StringBuilder(String.valueOf(tProfile.getType())).append((tTotals[2] > 0 ? "+" : "")).toString());
        this.activity.hpView.setText(new StringBuilder(String.valueOf(tProfile.getHp())).append((tTotals[3] > 0 ? "+" : "")).toString());

        // Cost 1 shows the apple drawable, 2 the android drawable, and any other value sets the
        // flag to GONE, which also removes it from the layout.
        switch(tProfile.getCost()) {
            case 1: {
                this.activity.flagImage.setImageResource(R.drawable.apple);
                this.activity.flagImage.setVisibility(View.VISIBLE);
                return;
            }
            case 2: {
                this.activity.flagImage.setImageResource(R.drawable.android);
                this.activity.flagImage.setVisibility(View.VISIBLE);
                return;
            }
            default: {
                this.activity.flagImage.setVisibility(View.GONE);
                break;
            }
        }

    }

    /**
     * Only the buttons are disabled; the avatar, name and stat labels keep their last values.
     */
    public final void onNothingSelected(AdapterView<?> parent) {
        this.activity.pkButton.setEnabled(false);
        this.activity.viewAvatarButton.setEnabled(false);
    }
}

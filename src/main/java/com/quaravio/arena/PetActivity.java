/*
 * Shows the player's pets in a grid with a detail panel, and sends the upgrade, state-switch,
 * detail and sell requests for the selected pet. onCreate wires the views and listeners, then
 * showNextDialog fills the grid from the player's two slot lists or shows the empty state. Each
 * request goes through gameManager behind a blocking loading indicator. Replies arrive as change
 * events in onAdded, which reports upgrade outcomes and re-runs showNextDialog. The fields
 * submitting and pendingSelection carry state from a request to the event that answers it.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.quaravio.model.Combatant2;
import com.quaravio.model.DefenderMonster;
import com.quaravio.model.DialogLayouts;
import com.quaravio.model.PlayerProfile;
import com.quaravio.model.Requirement;
import com.quaravio.request.ChangeEvent;
import com.quaravio.request.GameDataManager;
import com.quaravio.ui.ImgButton;
import com.quaravio.ui.SeparatedButton;
import com.quaravio.ui.StarView;
import com.quaravio.util.BitmapCache;

public class PetActivity extends NavActivity implements
        View.OnClickListener, ViewSwitcher.ViewFactory {
    TextView hpText, strengthText, agilityText, speedText;
    TextView nameText;
    private View qualityLayout;
    StarView petQuality;
    private View upgradeView;
    ImageView upgradeStrengthView, upgradeAgilityView, upgradeSpeedView,
            upgradeHpView;

    private View infoLayout;
    ImageSwitcher picSwitcher;
    ImgButton changeStateButton;
    TextView qualityNumText;
    private SeparatedButton sellButton;
    Dialog dialog;
    PetListAdapter petAdapter = new PetListAdapter(this);

    GridView petGrid;
    private TextView noPetsText;
    /**
     * Set by submitUpgrade and cleared by the first Integer-sourced event in onAdded, so only that
     * event is reported as an upgrade result.
     */
    boolean submitting = false;
    /**
     * Pet id to reselect after the next refresh; -1 means none. showNextDialog consumes it and
     * resets it to -1, so the selection is applied only once.
     */
    int pendingSelection = -1;

    @Override
    public void onCreate(Bundle savedState) {
        // Navigation state is set up before the layout is inflated.
        super.initNavWithState(savedState, false);

        setContentView(R.layout.pet_activity);

        infoLayout = findViewById(R.id.info);

        nameText = (TextView) findViewById(R.id.name);
        strengthText = (TextView) findViewById(R.id.strength);
        agilityText = (TextView) findViewById(R.id.agility);
        speedText = (TextView) findViewById(R.id.speed);
        hpText = (TextView) findViewById(R.id.hp);

        petGrid = (GridView) findViewById(R.id.pets);
        changeStateButton = (ImgButton) findViewById(R.id.change_state);
        picSwitcher = (ImageSwitcher) findViewById(R.id.pic);
        sellButton = (SeparatedButton) findViewById(R.id.sell_pet);
        noPetsText = (TextView) findViewById(R.id.no_pets);
        petQuality = (StarView) findViewById(R.id.pet_quality);
        upgradeStrengthView = (ImageView) findViewById(R.id.upgrade_strength);
        upgradeAgilityView = (ImageView) findViewById(R.id.upgrade_agility);
        upgradeSpeedView = (ImageView) findViewById(R.id.upgrade_speed);
        upgradeHpView = (ImageView) findViewById(R.id.upgrade_hp);
        qualityNumText = (TextView) findViewById(R.id.pet_quality_num);
        qualityLayout = findViewById(R.id.pet_quality_layout);

        // The switcher asks makeView for each image view it shows, so the factory has to be set
        // before any image is switched in.
        picSwitcher.setFactory(this);

        changeStateButton.setOnClickListener(new PetSwitchClickListener(this));
        petGrid.setAdapter(petAdapter);

        petGrid.setOnItemClickListener(new PetItemClickListener(this));
        petGrid.setOnItemSelectedListener(new PetItemSelectedListener(this));
        sellButton.setOnClickListener(new PetDetailClickListener(this));
        // Fills the grid and panel from the current player data, or shows the empty state.
        showNextDialog();
    }

    private void showNextDialog() {
        PlayerProfile me = gameManager.getPlayer();
        // Counts both slot lists, so a pet in either one keeps the panel visible; for example, 0
        // in one list and 2 in the other gives 2 and takes the else branch.
        int count = me.getSkillSlots(true).size()
                + me.getSkillSlots(false).size();
        if (count == 0) {
            // With no pets the adapter is emptied and every detail view is hidden, so nothing from
            // a previous pet stays on screen.
            petAdapter.clear();
            noPetsText.setVisibility(View.VISIBLE);
            qualityLayout.setVisibility(View.INVISIBLE);
            sellButton.setVisibility(View.INVISIBLE);
            infoLayout.setVisibility(View.INVISIBLE);
            picSwitcher.setVisibility(View.INVISIBLE);
            changeStateButton.setVisibility(View.INVISIBLE);
            nameText.setVisibility(View.INVISIBLE);
        } else {
            // The two slot lists are merged into the single grid adapter.
            petAdapter.mergePets(me.getPexSkillSlots(), me.getRpexSkillSlots());
            noPetsText.setVisibility(View.INVISIBLE);
            qualityLayout.setVisibility(View.VISIBLE);
            infoLayout.setVisibility(View.VISIBLE);
            picSwitcher.setVisibility(View.VISIBLE);
            changeStateButton.setVisibility(View.VISIBLE);
            sellButton.setVisibility(View.VISIBLE);
            nameText.setVisibility(View.VISIBLE);
            // Applied only after the merge, because the pet to reselect must already be in the
            // adapter.
            if (pendingSelection >= 0) {
                petAdapter.selectByPetId(pendingSelection);
                pendingSelection = -1;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.upgrade_strength:
                onBalanceChanged(1);
                break;
            case R.id.upgrade_agility:
                onBalanceChanged(2);
                break;
            case R.id.upgrade_speed:
                onBalanceChanged(3);
                break;
            case R.id.upgrade_hp:
                onBalanceChanged(4);
                break;
            default:
                break;
        }
    }

    /**
     * Builds and shows the upgrade dialog for the selected pet and one stat type. It reads the
     * pet's current level for the stars and the success rate, and looks up the consumable that the
     * stat needs.
     */
    private void onBalanceChanged(int type) {

        // Kept in the field so the dialog can still be reached after this method returns.
        dialog = new Dialog(this, R.style.dialog);
        dialog.show();

        upgradeView = View.inflate(this, R.layout.view_upgrade_pet_item, null);
        dialog.setContentView(upgradeView, DialogLayouts.shopDialogParams());

        TextView upgradeName = (TextView) upgradeView
                .findViewById(R.id.upgrade_name);
        ImageView petAvatar = (ImageView) upgradeView
                .findViewById(R.id.pet_avatar);
        ImageView needImage = (ImageView) upgradeView
                .findViewById(R.id.need_img);
        StarView afterQuality = (StarView) upgradeView
                .findViewById(R.id.upgrade_after_quality);
        TextView needText = (TextView) upgradeView.findViewById(R.id.need_txt);
        ImageView attrImage = (ImageView) upgradeView
                .findViewById(R.id.upgrade_attr_img);
        TextView attrText = (TextView) upgradeView
                .findViewById(R.id.attr_upgrade_txt);
        TextView successRate = (TextView) upgradeView
                .findViewById(R.id.success_rate);
        SeparatedButton okButton = (SeparatedButton) upgradeView
                .findViewById(R.id.ok);
        ImageButton closeButton = (ImageButton) upgradeView
                .findViewById(R.id.close);

        Combatant2 pet = petAdapter.getSelected();
        PlayerProfile me = gameManager.getPlayer();
        upgradeName.setText(getString(R.string.txt_upgrade_pet_name, petAdapter
                .getSelected().getDisplayName()));
        petAvatar.setImageBitmap(BitmapCache.loadImage(pet.getFullImagePath()));
        afterQuality.setStars(pet.getLevel2());
        afterQuality.resizeStars();
        // Success rate falls by ten points per level: level 3 gives (10 - 3) * 10 = 70%, and level
        // 9 gives 10%.
        successRate.setText((10 - pet.getLevel2()) * 10 + "%");
        attrText.setText("+" + pet.getStatBonus(type));

        GameDataManager dataManager = GameDataManager.getInstance();
        DefenderMonster consumable = null;

        // Each stat type uses its own consumable id and icon. A type outside 1 to 4 leaves
        // consumable null and skips the block below.
        switch (type) {
            case 1:
                consumable = dataManager.getConsumable(19);
                attrImage.setImageResource(R.drawable.strength);
                break;
            case 2:
                consumable = dataManager.getConsumable(20);
                attrImage.setImageResource(R.drawable.agility);
                break;
            case 3:
                consumable = dataManager.getConsumable(21);
                attrImage.setImageResource(R.drawable.speed);
                break;
            case 4:
                consumable = dataManager.getConsumable(22);
                attrImage.setImageResource(R.drawable.hp);
                break;
            default:
                break;
        }

        if (consumable != null) {
            // OK is enabled only when the player holds at least one of that consumable; a missing
            // entry or a count of 0 disables it.
            Requirement need = me.findReward(consumable.getKind(),
                    consumable.getId());
            if (need != null && need.getCount() > 0) {
                okButton.setEnabled(true);
            } else {
                okButton.setEnabled(false);
            }
            needImage.setImageBitmap(BitmapCache.loadImage(consumable
                    .getImagePath()));
            needText.setText(consumable.getName2());
        }

        closeButton.setOnClickListener(new ClosePetDialogClickListener(this));
        // The listener receives the stat type so the confirm action knows which stat is being
        // upgraded.
        okButton.setOnClickListener(new PetRestClickListener(this, type));
    }

    /**
     * Sends the upgrade for the selected pet and raises submitting, so onAdded shows the success
     * or failure message for the reply.
     */
    static void submitUpgrade(PetActivity activity, int type) {
        activity.showBlockingLoading(activity
                .getString(R.string.txt_msg_submitting));
        activity.gameManager.sendAvatarCategory(activity.petAdapter.getSelected()
                .getId(), type);
        activity.submitting = true;
    }

    /**
     * Shows or hides all four upgrade images together, depending only on the pet's getLevel2
     * value.
     */
    static void updateUpgradeButtons(PetActivity activity, Combatant2 pet) {
        // a pet at full quality cannot be upgraded any further
        if (pet.getLevel2() >= 10) {
            activity.upgradeStrengthView.setVisibility(View.INVISIBLE);
            activity.upgradeAgilityView.setVisibility(View.INVISIBLE);
            activity.upgradeSpeedView.setVisibility(View.INVISIBLE);
            activity.upgradeHpView.setVisibility(View.INVISIBLE);
        } else {
            activity.upgradeStrengthView.setVisibility(View.VISIBLE);
            activity.upgradeAgilityView.setVisibility(View.VISIBLE);
            activity.upgradeSpeedView.setVisibility(View.VISIBLE);
            activity.upgradeHpView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks the server for the pet's details behind a loading indicator; the data comes back
     * through the change events.
     */
    static void loadPetDetail(PetActivity activity, Combatant2 pet) {
        activity.showBlockingLoading(activity
                .getString(R.string.txt_msg_loading));
        activity.gameManager.sendAvatarItem(pet.getId());
    }

    /**
     * Flips the selected pet's side by sending the opposite of isPlayerSide. The label is parsed
     * as an integer, so it must hold a number or parseInt throws NumberFormatException.
     */
    static void changePetState(PetActivity activity) {
        Combatant2 pet = activity.petAdapter.getSelected();
        // reselect this pet once the list has been refreshed
        activity.pendingSelection = pet.getId();
        activity.gameManager.sendAvatarFlag(Integer.parseInt(pet.getLabel()),
                !pet.isPlayerSide());
        activity.showBlockingLoading(activity
                .getString(R.string.txt_msg_submitting));
    }

    @Override
    public View makeView() {
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        return imageView;
    }

    /**
     * Asks for confirmation, showing the sell price and name. The listener holds this combatant,
     * so the sale applies to the one named here and not to a later selection.
     */
    protected final void confirmSellItem(Combatant2 combatant) {
        showMessageDialog(
                getString(R.string.txt_msg_confirm_sell_item,
                        combatant.getSellPrice(), combatant.getDisplayName()),
                true, new PetChooseClickListener(this, combatant));
    }

    @Override
    public final void onAdded(ChangeEvent e) {
        // Only Integer sources that arrive while an upgrade is pending are treated as an upgrade
        // result: 0 means failure, a positive value means success, and a negative value shows
        // nothing but still ends the wait.
        if (submitting && e.getSource() instanceof Integer) {
            if (((Integer) e.getSource()).intValue() == 0) {
                showMessageDialog(getString(R.string.txt_msg_upgrade_fail),
                        false, null);
            } else if (((Integer) e.getSource()).intValue() > 0) {
                showMessageDialog(getString(R.string.txt_msg_upgrade_success),
                        false, null);
            }
            // Cleared in every case, so a later Integer event is not read as another upgrade
            // result.
            submitting = false;
        }
        super.onAdded(e);
        // Events of kind 7 or 2 rebuild the grid and panel, which also applies pendingSelection.
        if (e.containsAny(7, 2)) {
            showNextDialog();
        }
    }
}

/*
 * Shared base for backpack screens: a list row click opens an item detail dialog, and the chosen
 * action becomes a server request. onItemClick picks the entity and decides whether it counts as
 * in the backpack. showItemDialog lays out one reused dialog, choosing the action icon and whether
 * sell, decompose and upgrade appear, and hands each listener this activity and the item.
 * onItemAction, confirmSell, showDecomposeDialog and submitItem show a blocking loading indicator
 * or an error, then send through the inherited gameManager. itemDialog and itemView are built on
 * the first showItemDialog call and reused after that.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaravio.model.AttackerMonster;
import com.quaravio.model.DefenderMonster;
import com.quaravio.model.DialogLayouts;
import com.quaravio.model.Entity;
import com.quaravio.model.Hero;
import com.quaravio.model.PlayerProfile;
import com.quaravio.model.Requirement;
import com.quaravio.model.RequirementList;
import com.quaravio.model.ItemCode;
import com.quaravio.model.UnknownItemException;
import com.quaravio.request.GameDataManager;
import com.quaravio.ui.SeparatedButton;
import com.quaravio.ui.ViewItem;
import com.quaravio.util.BitmapCache;
import com.quaravio.util.TimeFormat;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class BaseBackpackActivity extends NavActivity implements AdapterView.OnItemClickListener {
    /**
     * Built on the first showItemDialog call and kept for reuse; later calls fetch the dialog's
     * buttons from itemView's tags, so the two fields must stay paired.
     */
    protected Dialog itemDialog;
    protected View itemView;

    /**
     * Follows the upgrade chain: while the unit has an upgrade item, it is replaced by the weapon
     * looked up by that item's id, and the first one with no upgrade item is returned, so weapons
     * on one chain resolve to the same end.
     */
    private static Hero resolveRoot(Hero unit) {
        while (unit.hasUpgradeItem()) {
            unit = GameDataManager.getInstance().getWeapon(unit.getUpgradeItem().getId());
        }

        return unit;
    }

    /**
     * Static helper: blocks the screen with the submitting message, then sends the item's spec
     * through sendAvatarItemText.
     */
    static void submitItem(BaseBackpackActivity activity, Requirement item) {
        activity.showBlockingLoading(activity.getString(R.string.txt_msg_submitting));
        activity.gameManager.sendAvatarItemText(item.getSpec());
    }

    /**
     * Returns true if any weapon the player holds resolves to the same chain end as the weapon
     * looked up by code; an empty list gives false. Example: the held weapon A upgrades to B, and
     * code names C, which also upgrades to B; both resolve to B, so the result is true.
     */
    private boolean isWeaponEquipped(String code) {
        boolean equipped = false;
        ArrayList<Hero> weapons = gameManager.getPlayer().getWeapons();
        for (int i = 0; i < weapons.size(); i++) {
            Hero root = resolveRoot(weapons.get(i));
            Hero weapon = resolveRoot(GameDataManager.getInstance().getWeaponByCode(code));
            if (root.getId() == weapon.getId()) {
                equipped = true;
                break;
            }
        }

        return equipped;
    }

    /**
     * The prompt carries the sell price and getName2 text; the listener is handed the activity and
     * the entity to act on when the player answers.
     */
    protected final void confirmSell(Entity k) {
        showMessageDialog(getString(R.string.txt_msg_confirm_sell_item, k.getSellPrice(), k.getName2()), true, new ItemUseListener(this, k));
    }

    /**
     * positive runs the item's own action; false takes off an equipped item. On the positive path,
     * a running cooldown or a failed kind check stops everything before the switch. Kinds 3 and 12
     * act inside the switch; kinds that set actionResId share the sendUseItem step at the end.
     */
    protected final void onItemAction(Entity e, boolean positive) {
        int actionResId = 0;
        if (positive) { // yes, show loading and submit action
            // check if item is still on cool down
            long coolDown = gameManager.getPlayer().getCooldown(e.getKind(), e.getId()) - gameManager.getElapsedTime();
            // The stored cooldown value minus elapsed game time is what remains. Example: 5000 -
            // 3000 = 2000, so the error shows 2000 formatted; zero or below lets the action go on.
            if (coolDown > 0) {
                showErrorMessage(getString(R.string.txt_error_item_cool_down, TimeFormat.formatElapsed(coolDown, this)), false);
            } else {
                // additional checking at client before send to the server
                if (e.getKind() == 11) {
                    // The entity is either a Requirement whose source item is the list, or the
                    // list itself; in both cases it must be a RequirementList or the cast fails.
                    RequirementList rl = (RequirementList) (e instanceof Requirement ? ((Requirement) e).getSourceItem() : e);
                    String text = "";
                    boolean fulfil = true;
                    // Every requirement's name is appended to text, met or not, with no separator.
                    // Any disallowed one clears fulfil, so the error lists the whole set.
                    Iterator<Requirement> it = rl.deleteLocalData().iterator();
                    while (it.hasNext()) {
                        Requirement next = it.next();
                        text += next.getName2();
                        if (!gameManager.isActionAllowed(next.getSourceItem())) {
                            fulfil = false;
                        }
                    }
                    
                    // One unmet requirement returns before the switch, so nothing is sent and no
                    // loading is shown.
                    if (fulfil == false) {
                    	showErrorMessage(getString(R.string.txt_error_need_requirement, text), false);
                        return;
                    }
                    
                }
                
                if (e.getKind() == 9) {
                    PlayerProfile profile = gameManager.getPlayer();
                    // The entity is either a DefenderMonster itself or a Requirement wrapping one;
                    // if meetsLimit fails for this player, the use is refused.
                    DefenderMonster m = (DefenderMonster) (e instanceof DefenderMonster ? e : ((Requirement) e).getSourceItem());
                    if (!m.meetsLimit(profile)) {
                        showErrorMessage(getString(R.string.txt_error_potion_unavailable), false);
                        return;
                    }
                }


                // Kinds 2, 4, 9 and 11 only set actionResId. Kinds 3 and 12 do their own work and
                // leave it at 0, and any other kind does nothing.
                switch (e.getKind()) {
                    case 2:
                        actionResId = R.string.txt_msg_submitting;
                        break;

                    case 3:
                        Requirement we = (Requirement)e;
                        final String code = we.getSpec();
                        // Checks run in order: six or more weapons blocks the equip. An empty list
                        // equips at once. A weapon on an already-held chain is refused. Otherwise
                        // a dialog lets the player pick front placement first.
                        if (gameManager.getPlayer().getWeapons().size() >= 6) {
                            showErrorMessage(getString(R.string.txt_error_too_many_weapon), false);
                        }
                        else if (gameManager.getPlayer().getWeapons().isEmpty()) {
                            // just equip the weapon
                            showBlockingLoading(getString(R.string.txt_msg_submitting));
                            gameManager.sendUseItemFlag(code, true);
                        }
                        else if (isWeaponEquipped(code)) {
                            showErrorMessage(getString(R.string.txt_error_item_cannot_equip_same_weapon), false);
                        }
                        else { 
                            final Dialog d = new Dialog(this, R.style.dialog);
                            d.show();
                            View view = View.inflate(this, R.layout.equip_weapon, null);
                            // The size is 300 by 220 density-independent units scaled by
                            // BitmapCache.density; for example, density 2 gives 600 by 440 pixels.
                            d.setContentView(view, new ViewGroup.LayoutParams((int)(300f * BitmapCache.density),  (int)(220f * BitmapCache.density)));

                            ImageView putFront = (ImageView) view.findViewById(R.id.put_front);
                            // A one-element array lets the toggle listener and the submit listener
                            // share one mutable value, which starts at 1.
                            final int[] inFront = new int[1];
                            inFront[0] = 1;
                            putFront.setOnClickListener(new CheckBoxToggleListener(this,inFront,putFront));

                            View equip = view.findViewById(R.id.equip);
                            equip.setOnClickListener(new ToggleSubmitListener(this,d,inFront, code));

                            View close = view.findViewById(R.id.close_equip);
                            close.setOnClickListener(new BackpackDialogDismissListener(this, d));
                        }
                        break;

                    case 4:
                        actionResId = R.string.txt_msg_submitting;
                        break;

                    case 11:
                        actionResId = R.string.txt_msg_submitting;
                        break;

                    case 9:
                        actionResId = R.string.txt_msg_submitting;
                        break;

                    case 12:
                        Intent intent = new Intent(this, ForgeActivity.class);
                        String forgeId = ((Requirement)e).getSpec();
                        intent.putExtra(ForgeActivity.FORGE_ID_KEY, forgeId);
                        startActivity(intent);
                        break;
                }

                // The cast means any kind reaching this step with a nonzero actionResId must be a
                // Requirement, whose spec is what is sent.
                if (actionResId > 0) {
                    showBlockingLoading(getString(actionResId));
                    Requirement be = (Requirement)e;
                    gameManager.sendUseItem(be.getSpec());
                }
            }
        } else { // no, take off the equipped item
            // Only kinds 2, 3 and 4 send anything. Kind 2 sends the item type, kind 3 sends the
            // weapon's id, and kind 4 requests the avatar list.
            switch (e.getKind()) {
                case 2:
                    showBlockingLoading(getString(R.string.txt_msg_submitting));
                    gameManager.sendAvatarType(((AttackerMonster)e).getItemType());
                    break;

                case 3:
                    showBlockingLoading(getString(R.string.txt_msg_submitting));
                    gameManager.sendWeapon(e.getId());
                    break;

                case 4:
                    showBlockingLoading(getString(R.string.txt_msg_submitting));
                    gameManager.sendAvatarListRequest();
                    break;
            }
        }
    }
    
    /**
     * The confirm listener gets the item's spec. The counts come from the skills of a Requirement
     * built from that spec. Each skill code is resolved into its own Requirement, and codes that
     * fail to resolve are dropped. An unknown spec leaves skills empty, so no count text is set.
     */
    public final void showDecomposeDialog(Entity e) {
        final Dialog d = new Dialog(this, R.style.dialog);
        d.setCancelable(true);
        d.show();
        View layout = View.inflate(this, R.layout.confirm_decompose, null);
        d.setContentView(layout, DialogLayouts.shopDialogParams());
        layout.findViewById(R.id.close).setOnClickListener(new DialogDismissListener2(this, d));
        View confirm = layout.findViewById(R.id.confirm);
        final String defId = ((Requirement)e).getSpec();
        confirm.setOnClickListener(new SubmitMessageListener(this,d, defId));
        ImageView equip1 = (ImageView)layout.findViewById(R.id.decompose_main);
        
        ImageView item1Img = (ImageView)layout.findViewById(R.id.decompose_item1);
        TextView item1Cnt = (TextView)layout.findViewById(R.id.decompose_item1_cnt);
        ImageView item2Img = (ImageView)layout.findViewById(R.id.decompose_item2);
        TextView item2Cnt = (TextView)layout.findViewById(R.id.decompose_item2_cnt);
        ImageView item3Img = (ImageView)layout.findViewById(R.id.decompose_item3);
        TextView item3Cnt = (TextView)layout.findViewById(R.id.decompose_item3_cnt);
        
        equip1.setBackgroundDrawable(new BitmapDrawable(BitmapCache.loadImage(e.getImagePath())));
        
        ArrayList<Requirement> items = new ArrayList<Requirement>();
        ArrayList<ItemCode> skills = new ArrayList<ItemCode>();
        try {
            skills = new Requirement(defId,GameDataManager.getInstance()).getSkills();
        } catch (UnknownItemException ee) {
            ee.printStackTrace();
        }
        for (int i = 0;i < skills.size(); i++) {
            Requirement req;
            try {
                req = new Requirement(skills.get(i).getCode(),GameDataManager.getInstance());
            } catch (UnknownItemException ee) {
                // A skill code that cannot be resolved is left out of items.
                req = null;
                ee.printStackTrace();
            }
            if (req != null) {
                items.add(req);
            }
        }
        
        // The three consumables are fetched by fixed ids, and those ids must match the ones tested
        // in the loop below for images and counts to line up.
        DefenderMonster potion4 = GameDataManager.getInstance().getConsumable(17);
        DefenderMonster potion3 = GameDataManager.getInstance().getConsumable(12);
        DefenderMonster potion2 = GameDataManager.getInstance().getConsumable(13);
        
        item1Img.setBackgroundDrawable(new BitmapDrawable(BitmapCache.loadImage(potion4.getImagePath())));
        item2Img.setBackgroundDrawable(new BitmapDrawable(BitmapCache.loadImage(potion3.getImagePath())));
        item3Img.setBackgroundDrawable(new BitmapDrawable(BitmapCache.loadImage(potion2.getImagePath())));
        
        // Each resolved item whose id matches one of the three slots writes "x" plus its count, so
        // a count of 3 shows "x3". Other ids are ignored, and a later duplicate overwrites an
        // earlier one.
        for(int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == 17) {
                item1Cnt.setText("x" + items.get(i).getCount());    
            }
            else if(items.get(i).getId() == 12) {
                item2Cnt.setText("x" + items.get(i).getCount());    
            }
            else if(items.get(i).getId() == 13) {
                item3Cnt.setText("x" + items.get(i).getCount());    
            }
        }
        
        
    
    }

    /**
     * isInBackPack picks equip or take-off icons. Only when it is true can sell, decompose and
     * upgrade appear.
     */
    protected final void showItemDialog(Entity k, boolean isInBackPack) {
        if (itemDialog == null) {
            itemDialog = new Dialog(this, R.style.dialog);
            itemDialog.show();
            itemView = View.inflate(this, R.layout.view_backpack_item, null);
            itemDialog.setContentView(itemView);
            ((ViewItem)itemView.findViewById(R.id.view_item)).bindCloseButton(itemDialog);
            // The three buttons are stored as tags on itemView when it is created, so reused
            // dialogs fetch them without searching again; the R.id.bn view is later cast to
            // SeparatedButton.
            ImageView imgBtn = (ImageView)itemView.findViewById(R.id.bn);
            itemView.setTag(R.id.bn, imgBtn);
            ImageButton decomposBtn = (ImageButton)itemView.findViewById(R.id.decompose);
            itemView.setTag(R.id.decompose,decomposBtn);
            ImageButton upgradeBtn = (ImageButton)itemView.findViewById(R.id.upgrade);
            itemView.setTag(R.id.upgrade,upgradeBtn);
        } else {
            itemDialog.show();
        }
        SeparatedButton button = ((SeparatedButton)itemView.getTag(R.id.bn));
        ImageButton decompose = (ImageButton)(itemView.getTag(R.id.decompose));
        ImageButton upgrade = (ImageButton)(itemView.getTag(R.id.upgrade));
        // A new listener replaces the previous item's listener on every call, so the reused button
        // always acts on k.
        button.setOnClickListener(new BackpackItemConfirmListener(this, k, isInBackPack));

        ViewItem vi = (ViewItem)itemView.findViewById(R.id.view_item);

        final Entity info;
        if (k instanceof Requirement) { // remove quantity info
            info = ((Requirement) k).getSourceItem();
        } else {
            info = k;
        }
        

        View sell = itemView.findViewById(R.id.sell);
        LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams)sell.getLayoutParams();
        
        // The default right margin of 40 assumes the action button is shown; branches that hide
        // the button narrow it to 3.
        lps.setMargins(3, 0, 40, 0);
        // Sell appears only for a buyable item that is in the backpack, and only when this
        // activity is a BackpackActivity.
        if (info.isBuyable() && isInBackPack && this instanceof BackpackActivity) { 
            sell.setVisibility(View.VISIBLE);
            sell.setOnClickListener(new BackpackItemSelectListener(this, k));
        } else { 
            sell.setVisibility(View.GONE);
        }

        vi.bindItem(info, gameManager.getPlayer(), true);
        if(isInBackPack) {vi.bindItemName(info, gameManager.getPlayer());}
        
        
        // Positive when the required level exceeds the player's getAttack value. Example: required
        // 10 and value 8 give 2, so flag is 0, the switch sees 0 and hides the button.
        int lvlDeff =  k.getRequiredLevel() - gameManager.getPlayer().getAttack();
        
        
        int id = k.getKind();
        // A flag of 0 sends the switch to default and hides the action button. That happens when
        // the required level is above the player's level (LV).
        int flag = lvlDeff > 0?0:1;
        // With flag 1 the product is just the kind, so the cases below match kinds directly.
        switch(id * flag) {
        case 2:
        case 3:
            button.setImageResource(isInBackPack?R.drawable.equip:R.drawable.takeoff);
            button.setVisibility(View.VISIBLE);
            break;
        case 4:
            button.setImageResource(isInBackPack?R.drawable.equip:R.drawable.takeoff);
            button.setVisibility(View.VISIBLE);
            break;
        case 9:
            // For kind 9, info must be a DefenderMonster; the use button shows only when it has a
            // limit.
            if(((DefenderMonster)info).hasLimit()) {
                button.setImageResource(R.drawable.use);
                button.setVisibility(View.VISIBLE);
            }
            else {
                button.setVisibility(View.GONE);
                lps.setMargins(3, 0, 3, 0);
            }
            break;
        case 11:
            button.setImageResource(R.drawable.open);
            button.setVisibility(View.VISIBLE);
            break;
        case 12:
            button.setImageResource(R.drawable.open);
            button.setVisibility(View.VISIBLE);
            break;
        default:
            button.setVisibility(View.GONE);
            lps.setMargins(3, 0, 3, 0);
        }
        // Decompose and upgrade ignore the level check above; each needs only its own flag and the
        // item being in the backpack.
        if(k.hasDeployItems() && isInBackPack) {
            decompose.setVisibility(View.VISIBLE);
            decompose.setOnClickListener(new BackpackItemSelectListener2(this, k));
        }
        else {
            decompose.setVisibility(View.GONE);
        }
        if(k.hasUpgradeItem() && isInBackPack) {
            upgrade.setVisibility(View.VISIBLE);
            upgrade.setOnClickListener(new BackpackUpgradeListener(this, k));
        }
        else {
            upgrade.setVisibility(View.GONE);
        }
        
    }

    @Override
    public void onItemClick(AdapterView<?> list, View itemView, int pos, long id) {
        Adapter adapter = (Adapter)list.getAdapter();
        Entity e = (Entity)adapter.getItem(pos);

        // A row counts as in the backpack unless it is kind 3 and already in the player's weapon
        // list, as tested by contains, so held weapons get the take-off icon.
        showItemDialog(e, e.getKind() != 3 || !gameManager.getPlayer().getWeapons().contains(e));
    }
}

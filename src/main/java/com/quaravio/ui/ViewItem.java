/*
 * Item detail panel inflated from view_item into this RelativeLayout. Callers fill it with
 * bindItem, may call bindItemName afterwards, and pass the hosting dialog to bindCloseButton.
 * bindItemName must run after bindItem to keep its text, because bindItem writes the same name
 * view. bindItem sets the text and icon and attaches a cooldown source when asked. It also colours
 * the required level against the player and, based on the entity's kind, packs its non-zero stats
 * into four PropertyView slots.
 */
package com.quaravio.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaravio.arena.R;
import com.quaravio.model.AttackerMonster;
import com.quaravio.model.Combatant2;
import com.quaravio.model.Entity;
import com.quaravio.model.Enemy;
import com.quaravio.model.Hero;
import com.quaravio.model.PlayerProfile;
import com.quaravio.model.Requirement;
import com.quaravio.model.ShopMonster;
import com.quaravio.model.UnitDefinition;
import com.quaravio.request.GameDataManager;
import com.quaravio.util.BitmapCache;

/**
 * 可在此查看道具相关信息（包括名称、描述、数值等）。
 * <p>
 * 当物品尚在CD时，显示其剩余时间。
 *
 */
public class ViewItem extends RelativeLayout {
    /**
     * Kept from construction to look up strings and colours in bindItem.
     */
    private Context context;

    public ViewItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    public ViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    /**
     * Adds a plus sign only for positive values: 5 gives +5%, -3 gives -3% and 0 gives 0%.
     */
    private static String formatPercent(int percent) {
        StringBuilder builder = new StringBuilder("");
        if (percent > 0) {
            builder.append("+");
        }
        builder.append(percent).append("%");
        return builder.toString();
    }

    /*
     * 过滤0值数据，将有效数据显示在前面，无效数据隐藏。
     */
    private static void bindProperties(int hp, int minStr, int maxStr,
                                       int agility, int speed, PropertyView[] pros) {

        // index is the next free slot, so shown stats are packed to the front in the order hp,
        // strength, agility, speed. pros needs at least four slots, since up to four stats can be
        // shown.
        int index = 0;
        if (hp != 0) {
            pros[index++].setProperty(0, formatPercent(hp));
        }
        // A range appears only when both ends are non-zero and differ. Otherwise only a non-zero
        // maxStr is shown: 10 and 20 give +10~20%, 20 and 20 give +20%, and 10 with 0 shows no
        // strength.
        if (minStr != 0 && maxStr != 0 && minStr != maxStr) {
            pros[index++].setProperty(1, "+" + minStr + "~" + maxStr + "%");
        } else if (maxStr != 0) {
            pros[index++].setProperty(1, formatPercent(maxStr));
        }
        if (agility != 0) {
            pros[index++].setProperty(2, formatPercent(agility));
        }
        if (speed != 0) {
            pros[index++].setProperty(3, formatPercent(speed));
        }
        // Slots after the last shown stat are cleared; with only hp and speed set, the third and
        // fourth slots are cleared.
        for (int i = index; i < pros.length; i++) {
            pros[i].clear();
        }
    }

    /**
     * 初始化View
     *
     * @param context
     */
    private void initLayout(Context context) {
        inflate(context, R.layout.view_item, this);
        this.context = context;
    }

    /**
     * 给关闭按键加上listener。
     *
     * @param dialog 按下“关闭”键时关闭当前Dialog。
     */
    public final void bindCloseButton(Dialog dialog) {
        View close_btn = findViewById(R.id.close);
        close_btn.setOnClickListener(new ViewItemCloseListener(this, dialog));
    }

    /**
     * 更新名称，数量大于1时附加数量。
     *
     * @param player
     */
    public final void bindItemName(Entity entity, PlayerProfile player) {
        TextView name = (TextView) findViewById(R.id.name);
        // When the player has no matching reward, the name view keeps its current text.
        Requirement r = player.findReward(entity.getKind(), entity.getId());
        if (r != null) {
            int count = r.getCount();
            if (count > 1) {
                name.setText(r.getName2() + "(x" + count + ")");
            } else {
                name.setText(r.getName2());
            }
        }
    }

    /**
     * 将属性显示在特定区域。
     *
     * @param entity 物品定义
     * @param player 用户信息
     */
    public final void bindItem(Entity entity, PlayerProfile player, boolean showCd) {
        // 加载文字到指定textview
        TextView name = (TextView) findViewById(R.id.name);
        TextView des = (TextView) findViewById(R.id.des);
        name.setText(entity.getName2());
        des.setText(entity.getDescription());
        // 加载图标
        Bitmap icon = BitmapCache.loadImage(entity.getImagePath());
        CDView cd_view = (CDView) findViewById(R.id.icon);
        cd_view.setImageBitmap(icon);
        if (showCd) {
            cd_view.setDuration(entity.getExpireMillis());
            // The CDView gets the entity's expiry length and a provider that computes the
            // remaining time from the player's stored cooldown.
            cd_view.setSource(new ItemCooldownProvider(this, player, entity));
        }
        // 比较道具需求等级与当前等级，不满足时字体变红。
        int required_level = entity.getRequiredLevel();
        int level = player.getAttack();
        // The text turns red when required_level is above the player's level (LV). A required
        // level below 1 is displayed as 1.
        int tuition = required_level - level;
        TextView lv_text = (TextView) findViewById(R.id.txt_lv);
        lv_text.setText(context.getString(R.string.txt_required_lv)
                + (required_level > 0 ? required_level : 1));
        // The level compared is player.getAttack(). A result of 0 or less means the requirement is
        // met: required 10 at 12 gives -2 and text_contest, while required 15 gives 3 and
        // text_err.
        if (tuition <= 0) {
            lv_text.setTextColor(context.getResources().getColor(R.color.text_contest));
        } else {
            lv_text.setTextColor(context.getResources().getColor(R.color.text_err));
        }
        // 填充道具属性
        PropertyView[] pros = new PropertyView[4];
        for (int i = 0; i < pros.length; i++) {
            pros[i] = (PropertyView) findViewById(proViewIds[i]);
        }

        // Each cast assumes the entity's class matches its kind. Kind 2 passes its strength as
        // maxStr with minStr 0, and kinds 4, 9 and 11 clear all slots. Unlisted kinds leave the
        // slots untouched.
        switch (entity.getKind()) {
            case 1:
                Enemy e = (Enemy) entity;
                bindProperties(0, e.getMinStr(), e.getMaxStr(), e.getAgility(), e.getSpeed(), pros);
                break;
            case 2:
                AttackerMonster m = (AttackerMonster) entity;
                bindProperties(m.getHp(), 0, m.getStrength(), m.getAgility(), m.getSpeed(), pros);
                break;
            case 3:
                Hero h = (Hero) entity;
                bindProperties(0, h.getMinStrength(), h.getMaxStrength(), h.getAgility(), h.getSpeed(), pros);
                break;
            case 4:
            case 9:
            case 11:
                bindProperties(0, 0, 0, 0, 0, pros);
                break;
            case 6:
                UnitDefinition unit = (UnitDefinition) entity;
                // Unit kinds show raw values from a Combatant2 built for this player, written into
                // all four slots without the zero filtering of bindProperties.
                Combatant2 combatant = new Combatant2(player, unit, false);
                pros[0].setProperty(0, combatant.getHp() + "");
                pros[1].setProperty(1, combatant.getDefense() + "");
                pros[2].setProperty(2, combatant.getLevel() + "");
                pros[3].setProperty(3, combatant.getType() + "");
                break;
            case 12:
                ShopMonster sm = (ShopMonster) entity;
                Requirement deployItem = sm.getDeployItem();
                // Shop monsters show their deploy item's stats, looked up by id as equipment for
                // kind 2 or as a weapon for kind 3. Any other deploy kind leaves the slots
                // untouched.
                switch (deployItem.getKind()) {
                    case 2:
                        AttackerMonster cm = GameDataManager.getInstance().getEquipment(deployItem.getId());
                        bindProperties(cm.getHp(), 0, cm.getStrength(), cm.getAgility(), cm.getSpeed(), pros);
                        break;
                    case 3:
                        Hero ch = GameDataManager.getInstance().getWeapon(deployItem.getId());
                        bindProperties(0, ch.getMinStrength(), ch.getMaxStrength(), ch.getAgility(), ch.getSpeed(), pros);
                        break;
                }
                break;
        }
    }

    /**
     * Layout ids of the four PropertyView slots, in the order bindItem indexes them.
     */
    private static final int[] proViewIds = new int[]{R.id.pro_1, R.id.pro_2, R.id.pro_3, R.id.pro_4};
}

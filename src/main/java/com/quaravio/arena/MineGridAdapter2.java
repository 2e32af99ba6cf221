/*
 * Grid adapter for the mine screen. Each cell shows one land slot, looked up in a map by its
 * 1-based position as a string key; setSlots replaces the map and rebinds the grid. getView reuses
 * a MineViewHolder2 stored as the view's tag and hides every overlay. It then shows one picture
 * chosen from the slot's state and content: empty, occupied, a tower by type, a static resource
 * mine (with a gather animation in state 4), or an animated mine in state 3. Resource ids 12, 13
 * and 17 select the wood, iron and stone pictures.
 */
package com.quaravio.arena;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaravio.model.Level;
import com.quaravio.model.MineMode;
import com.quaravio.model.Slot2;
import com.quaravio.ui.AnimationView;

import java.util.ArrayList;
import java.util.HashMap;

final class MineGridAdapter2 extends BaseAdapter {
    final MineActivity activity;
    private Context context;
    /**
     * The map is keyed by strings "1", "2" and so on, and getCount is its size, so positions 0 to
     * size-1 read keys "1" to size. If a key is missing, that cell shows as unoccupied and the
     * highest key is never shown.
     */
    private HashMap slots = new HashMap();

    public MineGridAdapter2(MineActivity activity, Context context) {
        super();
        this.activity = activity;
        this.context = context;
    }

    private Slot2 getSlot(int index) {
        // Position 0 reads key "1", and position 5 reads key "6".
        return (Slot2) slots.get(new StringBuilder().append(index + 1)
                .toString());
    }

    public final void setSlots(HashMap slots) {
        this.slots = slots;
        // Stores the given map itself, then notifyDataSetChanged makes the grid call getView again
        // for each cell.
        this.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return slots.size();
    }

    @Override
    public final Object getItem(int position) {
        return getSlot(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int index, View convertView, ViewGroup parent) {
        if (getCount() == 0) {
            return convertView;
        }
        MineViewHolder2 holder;
        // The first bind inflates the cell and caches every child lookup in a holder kept as the
        // tag; recycled cells read the holder back instead of searching again.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.mine_item, null);
            holder = new MineViewHolder2(activity);
            holder.chooseView = convertView.findViewById(R.id.choose);
            holder.chooseThreeView = convertView.findViewById(R.id.choose_3);
            holder.mineView = (AnimationView) convertView.findViewById(R.id.mine);
            holder.towerView = convertView.findViewById(R.id.tower);
            holder.modeMineView = convertView.findViewById(R.id.mode_mine);
            holder.circleView = convertView.findViewById(R.id.circle);
            holder.mode1View = (ImageView) convertView.findViewById(R.id.mode1);
            holder.mode2View = (ImageView) convertView.findViewById(R.id.mode2);
            holder.mode3View = (ImageView) convertView.findViewById(R.id.mode3);
            holder.sellView = (ImageView) convertView.findViewById(R.id.sell);
            holder.sellTowerView = convertView.findViewById(R.id.sell_tower);
            holder.upgradeTowerView = convertView.findViewById(R.id.upgrade_tower);
            holder.speedUpView = (ImageView) convertView
                    .findViewById(R.id.speed_up);
            holder.timeHarvestView = (TextView) convertView
                    .findViewById(R.id.time_harvest);
            holder.gatherView = (ImageView) convertView.findViewById(R.id.gather);
            convertView.setTag(holder);
        } else {
            holder = (MineViewHolder2) convertView.getTag();
        }

        Slot2 slot = getSlot(index);

        // A recycled cell still shows the previous slot's overlays, so everything is hidden first
        // and each branch below turns on only what it needs. clearAnimation stops a running gather
        // animation before its view is hidden.
        holder.mineView.setVisibility(View.GONE);
        holder.chooseView.setVisibility(View.GONE);
        holder.chooseThreeView.setVisibility(View.GONE);
        holder.circleView.setVisibility(View.GONE);
        holder.modeMineView.setVisibility(View.GONE);
        holder.gatherView.clearAnimation();
        holder.gatherView.setVisibility(View.GONE);
        holder.sellTowerView.setVisibility(View.GONE);
        holder.upgradeTowerView.setVisibility(View.GONE);
        // resource ids: 12 wood, 13 iron, 17 stone
        if (slot == null) {
            // No slot under this position's key shows the unoccupied picture.
            holder.mineView.setBackgroundResource(R.drawable.unoccupied);
            holder.mineView.setVisibility(View.VISIBLE);
        } else if (slot.getState() == -1) {
            holder.mineView.setBackgroundResource(R.drawable.occupied);
            holder.mineView.setVisibility(View.VISIBLE);
        } else if (slot.getContentType() == 14) {
            switch (slot.getType()) {
            case 401:
                holder.mineView.setBackgroundResource(R.drawable.tower_401);
                break;
            case 1:
                holder.mineView.setBackgroundResource(R.drawable.tower_1);
                break;
            case 101:
                holder.mineView.setBackgroundResource(R.drawable.tower_101);
                break;
            case 201:
                holder.mineView.setBackgroundResource(R.drawable.tower_201);
                break;
            case 301:
                holder.mineView.setBackgroundResource(R.drawable.tower_301);
                break;
            }
            holder.mineView.setVisibility(View.VISIBLE);
        } else {
            // Any other content is a mine described by the level from getDeck; its target id says
            // which resource it yields.
            Level mineInfo = slot.getDeck();
            // States 2 and 4 both show the static mine picture below; only state 4 adds the gather
            // overlay.
            if (slot.getState() == 2
                    || slot.getState() == 4) {
                if (slot.getState() == 4) {
                    // The slot's entry id is matched in order against modes 0, 1 and 2 to pick the
                    // mode1 to mode3 picture. get(1) and get(2) are read only when the earlier ids
                    // do not match.
                    ArrayList<MineMode> harvestModes = mineInfo.getModes();
                    int unharvestMode = slot.getEntry().getId();
                    if (mineInfo.getTarget().getId() == 13) {
                        if (unharvestMode == harvestModes.get(0).getId()) {
                            holder.gatherView
                                    .setBackgroundResource(R.drawable.iron_mode1);
                        } else if (unharvestMode == harvestModes.get(1).getId()) {
                            holder.gatherView
                                    .setBackgroundResource(R.drawable.iron_mode2);
                        } else if (unharvestMode == harvestModes.get(2).getId()) {
                            holder.gatherView
                                    .setBackgroundResource(R.drawable.iron_mode3);
                        }
                    } else if (mineInfo.getTarget().getId() == 17) {
                        if (unharvestMode == harvestModes.get(0).getId()) {
                            holder.gatherView
                                    .setBackgroundResource(R.drawable.stone_mode1);
                        } else if (unharvestMode == harvestModes.get(1).getId()) {
                            holder.gatherView
                                    .setBackgroundResource(R.drawable.stone_mode2);
                        } else if (unharvestMode == harvestModes.get(2).getId()) {
                            holder.gatherView
                                    .setBackgroundResource(R.drawable.stone_mode3);
                        }
                    } else if (mineInfo.getTarget().getId() == 12) {
                        if (unharvestMode == harvestModes.get(0).getId()) {
                            holder.gatherView
                                    .setBackgroundResource(R.drawable.wood_mode1);
                        } else if (unharvestMode == harvestModes.get(1).getId()) {
                            holder.gatherView
                                    .setBackgroundResource(R.drawable.wood_mode2);
                        } else if (unharvestMode == harvestModes.get(2).getId()) {
                            holder.gatherView
                                    .setBackgroundResource(R.drawable.wood_mode3);
                        }
                    }
                    // Shown and animated for every state-4 slot, even when no mode id matched and
                    // no gather picture was set.
                    holder.gatherView.setVisibility(View.VISIBLE);
                    Animation gatherAnim = AnimationUtils.loadAnimation(
                            activity.getApplicationContext(), R.anim.gather);
                    holder.gatherView.startAnimation(gatherAnim);
                }
                // A target id other than 12, 13 or 17 leaves mineView hidden from the reset above.
                if (mineInfo.getTarget().getId() == 13) {
                    holder.mineView.setBackgroundResource(R.drawable.iron_mine);
                    holder.mineView.setVisibility(View.VISIBLE);
                } else if (mineInfo.getTarget().getId() == 17) {
                    holder.mineView.setBackgroundResource(R.drawable.stone_mine);
                    holder.mineView.setVisibility(View.VISIBLE);
                } else if (mineInfo.getTarget().getId() == 12) {
                    holder.mineView.setBackgroundResource(R.drawable.wood_mine);
                    holder.mineView.setVisibility(View.VISIBLE);
                }
            } else if (slot.getState() == 3) {
                holder.mineView.setVisibility(View.VISIBLE);
                holder.mineView.setMineType(mineInfo.getTarget().getId());
            }
        }
        return convertView;
    }
}

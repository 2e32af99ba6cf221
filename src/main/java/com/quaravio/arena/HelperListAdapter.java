/*
 * Shows RankedOpponent entries by name and level and tracks one selected position. The selected
 * row is drawn with the dark background and every other row with the light one. setSelected
 * changes the position and refreshes all rows, and getSelectedItem returns the entry at that
 * position.
 */
package com.quaravio.arena;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaravio.model.RankedOpponent;

import java.util.ArrayList;

final class HelperListAdapter extends BaseAdapter {
    final RegionActivity activity;
    private ArrayList items;
    /**
     * Starts at 0, so the first entry counts as selected until setSelected is called.
     * getSelectedItem therefore needs a non-empty list.
     */
    private int selected = 0;
    
    HelperListAdapter(RegionActivity regionActivity, ArrayList items) {
        activity = regionActivity;
        this.items = items;
    }
    
    private RankedOpponent getItemAt(int position) {
        return (RankedOpponent) items.get(position);
    }

    public int getCount() {
        return items.size();
    }
    
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public RankedOpponent getSelectedItem() {
        return (RankedOpponent) items.get(selected);
    }
    
    public View getView(int position, View view, ViewGroup parent) {
        if (!isEmpty()) {
            RankedOpponent item = getItemAt(position);
            
            if (view == null) {
                // No holder is kept, so both text views are looked up on every bind.
                view = View.inflate(activity, R.layout.helper_item, null);
            }
            
            TextView name = (TextView) view.findViewById(R.id.name);
            TextView level = (TextView) view.findViewById(R.id.lv);
            name.setText(item.getName());
            // The level text is the level label string followed directly by the number.
            level.setText(activity.getString(R.string.txt_msg_level) + item.getLevel());
            view.setBackgroundColor(activity.getResources().getColor(position == selected ? R.color.dark_bg : R.color.light_bg));
        }
        
        return view;
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

}

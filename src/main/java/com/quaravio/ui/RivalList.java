/*
 * Shows up to six rival slots in a table, each with a level number, a picture and a mark for
 * rivals already beaten, and lets the user pick one by tapping. setRivals rebuilds the entry list
 * from a map and then refreshes the slots. select moves the highlight background between slots and
 * reports each pick to the listener, and getSelected reads the current entry back.
 */
package com.quaravio.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.quaravio.arena.R;
import com.quaravio.model.PlayerProfile;
import com.quaravio.util.BitmapCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 敌人选择器。
 * 
 */
public class RivalList extends TableLayout implements View.OnClickListener {

  /**
   * Slot view ids, in the order that gives each slot its index; the inflated layout must contain
   * all six.
   */
  private int[] rivalIds = { R.id.rival1, R.id.rival2, R.id.rival3, R.id.rival4,
      R.id.rival5, R.id.rival6 };

  /**
   * Gets onItemSelected on every pick, even a repeat of the current slot, and onNothingSelected
   * when an empty map is set.
   */
  private AdapterView.OnItemSelectedListener rivalSelectedListener;

  /**
   * 敌人选择菜单。
   * 
   * @param context the context.
   * @param attrs the attribute set.
   */
  public RivalList(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Inflation must come before the lookups below, since findViewById searches the children added
    // here.
    inflate(context, R.layout.rivallist, this);

    rivalViews = new RelativeLayout[6];
    for (int i = 0; i < rivalViews.length; i++) {
      rivalViews[i] = (RelativeLayout) findViewById(rivalIds[i]);
      rivalViews[i].setOnClickListener(this);
    }

    selectedBackground = context.getResources().getDrawable(
        R.drawable.selected_rival_back);
    // The first slot's layout background is kept as the unselected look for every slot.
    normalBackground = rivalViews[0].getBackground();

    // With no rivals yet, this hides all six slots.
    refresh();
  }

  /**
   * 获得当前被选中的敌人。
   * 
   * @return 当前被选中的敌人。如果未被选中任何敌人，返回<code>null</code>。
   */
  public final CatalogEntry getSelected() {
    // Returns null when nothing is chosen (index -1) or when the index no longer fits the list.
    if (rivals.isEmpty() || selectedIndex < 0 || selectedIndex >= rivals.size()) {
      return null;
    }
    return (CatalogEntry) rivals.get(selectedIndex);
  }

  public final void setOnRivalSelectedListener(AdapterView.OnItemSelectedListener listener) {
    rivalSelectedListener = listener;
  }

  private void select(int which) {
    // Backgrounds change only when the index moves, and the old slot is reset only if one was
    // selected.
    if (which != selectedIndex) {
      if (selectedIndex >= 0) {
        rivalViews[selectedIndex].setBackgroundDrawable(normalBackground);
      }
      selectedIndex = which;
      rivalViews[selectedIndex].setBackgroundDrawable(selectedBackground);
    }
    
    if (rivalSelectedListener != null) {
      // The parent argument is null, and the slot index serves as both position and id.
      rivalSelectedListener.onItemSelected(null, rivalViews[which], which, which);
    }
    
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    // Maps the tapped slot back to its index by matching its id against rivalIds.
    for (int i = 0; i < rivalIds.length; i++) {
      if (id == rivalIds[i]) {
        select(i);
        break;
      }
    }
  }

  /**
   * Each key must be a PlayerProfile and each value a Boolean telling whether that rival is
   * beaten. Entries follow the map's key iteration order, and every CatalogEntry gets a byte of 0.
   */
  public final void setRivals(HashMap beatenMap) {
    this.rivals.clear();

    if (beatenMap.size() > 0) {
      Iterator rivalIter = beatenMap.keySet().iterator();
      while (rivalIter.hasNext()) {
        PlayerProfile rival = (PlayerProfile) rivalIter.next();
        this.rivals.add(new CatalogEntry(rival,
          ((Boolean) beatenMap.get(rival)).booleanValue(), (byte) 0));
      }

      // Keeps the previous slot index if it still fits, so with 4 rivals a former index of 2 stays
      // 2 while 5 falls back to 0; either way the listener is notified.
      if (selectedIndex >= 0 && selectedIndex < rivals.size()) {
        select(selectedIndex);
      } else {
        select(0);
      }

    } else {
      // An empty map clears the selection.
      selectedIndex = -1;

      if (rivalSelectedListener != null) {
        rivalSelectedListener.onNothingSelected(null);
      }
    }

    refresh();
  }

  private void refresh() {

    // Only the first six entries can be shown; the second loop hides the slots past the entry
    // count.
    int count = Math.min(rivals.size(), 6);
    for (int i = 0; i < count; i++) {
      CatalogEntry entry = (CatalogEntry) rivals.get(i);
      ((TextView) rivalViews[i].findViewById(R.id.tv_level)).setText(entry.catalog
          .getAttack() + "");
      ((ImageView) rivalViews[i].findViewById(R.id.iv_pic))
          .setImageBitmap(BitmapCache
              .loadImage(entry.catalog.getSkin().getImagePath()));
      ImageView flag = (ImageView) rivalViews[i].findViewById(R.id.fight_flag);
      flag.setImageResource(R.drawable.defeat_mark);
      // The defeat mark is always set but is visible only for beaten rivals.
      flag.setVisibility(entry.beaten ? View.VISIBLE : View.INVISIBLE);
      rivalViews[i].setVisibility(View.VISIBLE);
    }
    for (int i = count; i < rivalViews.length; i++) {
      rivalViews[i].setVisibility(View.INVISIBLE);
    }
  }

  private ArrayList rivals = new ArrayList();
  /**
   * -1 means no slot is selected.
   */
  private int selectedIndex = -1;

  private RelativeLayout[] rivalViews;

  private Drawable selectedBackground;
  private Drawable normalBackground;

}

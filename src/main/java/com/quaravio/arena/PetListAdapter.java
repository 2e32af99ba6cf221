/*
 * Backs the pet grid with an array of pets and tracks one selected index. mergePets rebuilds the
 * array from two sources, sorts it and selects again. select records the index, moves the grid's
 * selection, calls the grid's item-selected listener itself and redraws. Each cell is a square
 * pet_item layout sized from its tag; it shows the pet image, a fight flag for player-side pets,
 * and a selected or normal background.
 */
package com.quaravio.arena;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quaravio.model.Combatant2;
import com.quaravio.util.BitmapCache;

import java.util.Arrays;

final class PetListAdapter extends BaseAdapter {

  final PetActivity activity;

  /**
   * Never null: it starts empty and is replaced as a whole by clear and by mergePets.
   */
  private Combatant2[] pets = new Combatant2[0];

  /**
   * -1 means nothing is selected; otherwise this is an index into pets, as last set by select.
   */
  private int selectedIndex = -1;

  PetListAdapter(PetActivity activity)
  {
	  super();
	  this.activity = activity;
  }
  public final void clear() {
    // The selected index is left unchanged; the next mergePets keeps it only if it is still in
    // range.
    pets = new Combatant2[0];
    notifyDataSetChanged();
  }

  /**
   * Select the pet item by pet id
   *
   * @param petId
   */
  public final void selectByPetId(int petId) {
    // Every match is selected with force, so with duplicate ids the last match wins and the
    // listener fires once for each match.
    for (int i = 0; i < pets.length; i++) {
      if (pets[i].getId() == petId) {
        select(i, true);
      }
    }
  }

  /**
   * Selects the given index; unless forced, selecting the current index does nothing.
   *
   * @param index
   * @param forceSelect
   */
  public final void select(int index, boolean forceSelect) {
    if (forceSelect || selectedIndex != index) {
      selectedIndex = index;
      activity.petGrid.setSelection(index);
      // The grid's listener is called directly with the new index, so the detail panel follows
      // each select made by this adapter.
      AdapterView.OnItemSelectedListener itemListener = activity.petGrid.getOnItemSelectedListener();
      if (itemListener != null) {
        itemListener.onItemSelected(activity.petGrid, activity.petGrid.getChildAt(index),
            index, getItemId(index));
      }
      // Redraws the cells so getView moves the selected background to the new index.
      notifyDataSetChanged();
    }
  }

  public final void mergePets(Combatant2[] pla, Combatant2[] pea) {
    // merge
    pets = new Combatant2[pla.length + pea.length];
    System.arraycopy(pla, 0, pets, 0, pla.length);
    System.arraycopy(pea, 0, pets, pla.length, pea.length);
    // sort
    Arrays.sort(pets, new RecordComparator(this));
    // Keeps the old index when it is still in range, otherwise uses 0, and always forces. Example:
    // 2 + 3 pets give 5 slots; an old index of 4 stays 4, while 7 or -1 become 0. Only the
    // position is kept, so after sorting it may point at a different pet.
    select(selectedIndex >= 0 && selectedIndex < pets.length ? selectedIndex
        : 0, true);
  }

  public final Combatant2 getSelected() {
    // Throws when selectedIndex is -1 or past the end, so callers need a selection first.
    return pets[selectedIndex];
  }

  @Override
  public final int getCount() {
    return pets.length;
  }

  @Override
  public final Object getItem(int position) {
    return pets[position];
  }

  @Override
  public final long getItemId(int position) {
    // Each pet's label must hold a decimal int, or parseInt throws.
    return Integer.parseInt(pets[position].getLabel());
  }

  @Override
  public final View getView(int index, View view, ViewGroup parent) {
    Combatant2 cat = pets[index];
    View rv = view;
    ImageHolder iHolder = null;
    if (view == null) {
      rv = (RelativeLayout)RelativeLayout.inflate(activity, R.layout.pet_item, null);
      // The inflated layout's tag holds one size used for both width and height, scaled by the
      // cache density; a tag of 80 at density 1.5 gives 120 by 120 pixels. The tag must be read
      // here, before the holder replaces it below.
      int width = Integer.parseInt(rv.getTag().toString());
      int height = Integer.parseInt(rv.getTag().toString());
      AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
          (int)(width * BitmapCache.density), 
          (int)(height * BitmapCache.density));
      rv.setLayoutParams(lp);
      iHolder = new ImageHolder(this);
      iHolder.leftIcon = (ImageView)rv.findViewById(R.id.iv_pic);
      iHolder.rightIcon = (ImageView)rv.findViewById(R.id.fight_flag);
      rv.setTag(iHolder);
    } else {
      iHolder = (ImageHolder)view.getTag();
    }

    String path = cat.getFullImagePath();
    Bitmap thumb = BitmapCache.loadImage(path);
    iHolder.leftIcon.setImageBitmap(thumb);

    if (cat.isPlayerSide()) {
      iHolder.rightIcon.setImageResource(R.drawable.pet_fight_flag);
    } else {
      // Resource 0 clears the flag image for pets not on the player side.
      iHolder.rightIcon.setImageResource(0);
    }
    if (index == selectedIndex) {
      rv.setBackgroundResource(R.drawable.arena_selected_bg);
    } else {
      rv.setBackgroundResource(R.drawable.arena_select_bg);
    }
    return rv;
  }
}

/*
 * Shows up to six skill slots, each with a required level, an icon, a learned mark and a lock.
 * Taps on a slot's icon are reported as item clicks carrying the slot index. setSkills fills the
 * slots from a list and hides the rest, and getSkill reads entries back by the same index.
 */
package com.quaravio.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaravio.arena.R;
import com.quaravio.model.BattleUnit;
import com.quaravio.model.Enemy;
import com.quaravio.util.BitmapCache;

import java.util.ArrayList;

public class SkillList extends RelativeLayout implements View.OnClickListener {

  public SkillList(Context context, AttributeSet attrs) {
    super(context, attrs);

    bindViews(context);
  }

  public SkillList(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    bindViews(context);
  }

  private void bindViews(Context context) {
    // Inflates the layout so the six slot ids can be found; every slot starts hidden until
    // setSkills shows it.
    inflate(context, R.layout.skill_list, this);

    skillViews = new RelativeLayout[skillIds.length];
    for (int i = 0; i < skillViews.length; i++) {
      skillViews[i] = (RelativeLayout) findViewById(skillIds[i]);
      skillViews[i].setVisibility(View.INVISIBLE);
      // The listener sits on each slot's icon, not on the slot, which is why onClick looks at the
      // parent.
      skillViews[i].findViewById(R.id.icon).setOnClickListener(this);
    }
  }

  public final BattleUnit getSkill(int index) {
    // Valid only after setSkills and only for an index below the number of shown skills.
    return (BattleUnit) skills.get(index);
  }

  public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
    this.itemClickListener = listener;
  }

  public final void setSkills(ArrayList newSkills, int level) {
    skills = newSkills;
    if (skills != null) {
      // Entries past the sixth are removed from the given list itself, so the caller's list is
      // shortened too; null becomes an empty list.
      while (skills.size() > skillIds.length) {
        skills.remove(skillIds.length);
      }
    } else {
      skills = new ArrayList();
    }

    int len = skills.size();
    for (int i = 0; i < len; i++) {
      BattleUnit skill = (BattleUnit) skills.get(i);
      RelativeLayout skillView = skillViews[i];
      skillView.setVisibility(View.VISIBLE);

      TextView lv = (TextView) skillView.findViewById(R.id.lv);
      lv.setText(Integer.toString(skill.getRequiredLevel()));

      ImageView learned = (ImageView) skillView.findViewById(R.id.learned);
      ImageView icon = (ImageView) skillView.findViewById(R.id.icon);
      String v;
      // The skill's own display image and learned mark appear only when it is selected and its
      // required level is at most level. Otherwise the icon is the unit's portrait, which needs
      // the unit to be an Enemy.
      if (!skill.isSelected() || skill.getRequiredLevel() > level) {
        learned.setVisibility(View.INVISIBLE);
        v = ((Enemy) skill.getUnit()).getPortraitPath();
      } else {
        learned.setVisibility(View.VISIBLE);
        v = skill.getDisplayPath();
      }
      icon.setImageBitmap(BitmapCache.loadImage(v));

      ImageView lockIcon = (ImageView) skillView.findViewById(R.id.lock);
      // The lock shows when the required level is above the given level, for example required 5 at
      // level 3.
      lockIcon
          .setVisibility(skill.getRequiredLevel() > level ? View.VISIBLE : View.INVISIBLE);
    }

    for (int i = len; i < skillIds.length; i++) {
      skillViews[i].setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void onClick(View v) {
    // The tapped view's parent is the slot, and the slot's id gives the index.
    int id = ((RelativeLayout) v.getParent()).getId();
  
    if(itemClickListener != null)
      for (int i = 0; i < skillIds.length; i++) {
        if (id == skillIds[i]) {
          // The parent argument is null, this list is passed as the view, and the slot id is
          // passed as the item id.
          itemClickListener.onItemClick(null, this, i, id);
          break;
        }
      }
  }

  private RelativeLayout[] skillViews;
  private ArrayList skills;

  private AdapterView.OnItemClickListener itemClickListener;

  private static final int[] skillIds = { R.id.skill1, R.id.skill2,
      R.id.skill3, R.id.skill4, R.id.skill5, R.id.skill6 };
}

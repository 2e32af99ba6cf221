/*
 * Draws a grid of mine slots from a list of RankedMatch entries, in which a null entry is an empty
 * slot. Views are recycled through MineViewHolder, and each call first hides all overlays, then
 * shows only those the slot needs. Tower slots show a tower image chosen by type. Other slots show
 * a mine image and a health bar, plus a rotating gather icon, a frame animation or a rejected
 * image depending on state. setMines swaps in the whole list and triggers a redraw.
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

import com.quaravio.model.RankedMatch;
import com.quaravio.ui.BloodBar;
import com.quaravio.ui.CrystalAnimationView;

import java.util.ArrayList;

/*
 * Adapter for a grid of mines.
 * This class takes the responsibility of re-using/initializing convert views,
 * and also for prefilling the mine icon based on mine data.
 */
final class MineGridAdapter extends BaseAdapter {

	final GroupMineActivity activity;
	private Context context;
	
	public MineGridAdapter(GroupMineActivity activity, Context c) {
		super();
		this.activity = activity;
		context = c;
	}
	
	/**
	 * Starts empty, so getCount is 0 before setMines is called; setMines replaces the reference
	 * rather than copying the list.
	 */
	private ArrayList mines = new ArrayList();

	private RankedMatch getMineAt(int position) {
		return (RankedMatch) mines.get(position);
	}

	/**
	 * The list must not be null, since getCount calls isEmpty on it; notifyDataSetChanged makes
	 * the grid call getView again.
	 */
	public final void setMines(ArrayList mList) {
		this.mines = mList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (mines.isEmpty()) {
			return 0;
		} else {
			return mines.size();
		}
	}

	@Override
	public Object getItem(int arg0) {
		return getMineAt(arg0);

	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup arg2) {
		if (getCount() == 0) { // when result pickable mines is 0, just return
								// empty
			return convertView;
		}

		// Holder fields are looked up once when a view is inflated, then reached again on later
		// calls through the view's tag.
		MineViewHolder holder;
		
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.group_mine_item, null);
			holder = new MineViewHolder(this);
			holder.circleIcon = (ImageView) convertView
					.findViewById(R.id.circle);
			holder.sellIcon = (ImageView) convertView.findViewById(R.id.sell);
			holder.crystalView = (CrystalAnimationView) convertView
					.findViewById(R.id.crystal_mine);
			holder.upgradeIcon = (ImageView) convertView
					.findViewById(R.id.upgrade);
			holder.timeHarvestText = (TextView) convertView
					.findViewById(R.id.time_harvest);
			holder.gatherIcon = (ImageView) convertView
					.findViewById(R.id.gather);
			holder.chooseView = convertView.findViewById(R.id.choose);
			holder.chooseThreeView = convertView.findViewById(R.id.choose_3);
			holder.towerView = convertView.findViewById(R.id.tower);
			holder.bloodBar = (BloodBar) convertView.findViewById(R.id.blood);
			
			// In the else branch, recycled views get their holder back through this tag.
			convertView.setTag(holder);
		} else {
			holder = (MineViewHolder) convertView.getTag();
		}
		
		// before set backgroup info, hide all icons
		holder.circleIcon.setVisibility(View.GONE);
		holder.sellIcon.setVisibility(View.GONE);
		holder.upgradeIcon.setVisibility(View.GONE);
		holder.timeHarvestText.setVisibility(View.GONE);
		// clearAnimation removes any gather rotation started when this recycled view last showed a
		// state-4 mine.
		holder.gatherIcon.clearAnimation();
		holder.gatherIcon.setVisibility(View.GONE);
		holder.chooseView.setVisibility(View.GONE);
		holder.chooseThreeView.setVisibility(View.GONE);
		holder.bloodBar.setVisibility(View.GONE);
		holder.crystalView.setVisibility(View.GONE);
		
		RankedMatch mine = getMineAt(arg0);
		// Set background based on the status of this mine.
		if (mine == null) {// grass
			holder.crystalView
					.setBackgroundResource(R.drawable.unoccupied);
			holder.crystalView.setVisibility(View.VISIBLE);
		} else {
			// build tower.
			if (mine.getContentType() == 14) {
				switch (mine.getType()) {
				case 10:
					holder.crystalView
							.setBackgroundResource(R.drawable.tower_1);
					break;
				case 1010:
					holder.crystalView
					.setBackgroundResource(R.drawable.tower_101);
					break;
				case 2010:
					holder.crystalView
					.setBackgroundResource(R.drawable.tower_201);
					break;
				case 3010:
					holder.crystalView
					.setBackgroundResource(R.drawable.tower_301);
					break;
				case 4010:
					holder.crystalView
					.setBackgroundResource(R.drawable.tower_401);
					break;
				}
				holder.crystalView.setVisibility(View.VISIBLE);
				return convertView;
			}
				
			// key 40 is the crystal mine, any other key a property mine
			if (mine.getState() == 4) {
				if (mine.getType() == 40) {
					holder.crystalView
					.setBackgroundResource(R.drawable.crystal_mine_1);
				} else {
					holder.crystalView
					.setBackgroundResource(R.drawable.property_mine_1);
				}
				holder.crystalView.setVisibility(View.VISIBLE);
				if (mine.getType() == 40) {
					holder.gatherIcon
							.setBackgroundResource(R.drawable.crystal);
				} else {
					holder.gatherIcon
							.setBackgroundResource(R.drawable.property);
				}
				holder.gatherIcon.setVisibility(View.VISIBLE);
				// The bar receives the target value first and the target minus the ranked count
				// second; a target of 100 with 30 counted gives setBloodValues(100, 70).
				holder.bloodBar.setBloodValues(mine.getDeck().getTarget()
						.getValue(),
						mine.getDeck().getTarget().getValue() - mine.getRankedCount());
				holder.bloodBar.setVisibility(View.VISIBLE);
				Animation rotation = AnimationUtils
						.loadAnimation(activity.getApplicationContext(),
								R.anim.gather);
				holder.gatherIcon.startAnimation(rotation);
			} else if (mine.getState() == 3) {// mining
				holder.bloodBar.setBloodValues(mine.getDeck().getTarget()
						.getValue(),
						mine.getDeck().getTarget().getValue() - mine.getRankedCount());
				holder.bloodBar.setVisibility(View.VISIBLE);
				if (mine.getType() == 40) {
					holder.crystalView
					.setBackgroundResource(R.drawable.crystal_mine_1);
				} else {
					holder.crystalView
							.setBackgroundResource(R.drawable.property_mine_1);
				}
				holder.crystalView.setVisibility(View.VISIBLE);
				// The mine's type is passed straight to CrystalAnimationView to choose the frame
				// animation.
				holder.crystalView.playFrames(mine.getType());
			} else if (mine.getState() == 5) {
				holder.bloodBar.setBloodValues(mine.getDeck().getTarget()
						.getValue(),
					mine.getDeck().getTarget().getValue() - mine.getRankedCount());
				holder.bloodBar.setVisibility(View.VISIBLE);
				if (mine.getType() == 40) {
					holder.crystalView
					.setBackgroundResource(R.drawable.crystal_reject);
				} else {
					holder.crystalView
					.setBackgroundResource(R.drawable.property_reject);
				}
				holder.crystalView.setVisibility(View.VISIBLE);
			}
			
		}

		return convertView;
	}

}

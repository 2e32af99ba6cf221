/*
 * Feeds a list of battle rounds to a list view, one row per round. Each row lists up to five
 * attacking and five defending units by name and level. setRounds swaps the backing list and
 * triggers a redraw, and getView binds each row, reusing rows through a BattleRoundHolder kept in
 * the view's tag. Unit texts are colored to show which side's units survived, and each row's flag
 * starts a fight for that round through RoundFlagClickListener.
 */
package com.quaravio.arena;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaravio.model.BattleRound;
import com.quaravio.model.UnitInfo;

import java.util.ArrayList;

final class BattleRoundAdapter extends BaseAdapter
{
	public BattleRoundAdapter(ViewGroupActivity activity)
	{
		this.activity = activity;
	}
	final ViewGroupActivity activity;
	/**
	 * Raw list whose elements must be BattleRound objects. getRound casts on every read, so any
	 * other element type fails with ClassCastException.
	 */
	private ArrayList rounds = new ArrayList();
	
	
	private BattleRound getRound(int index)
	{
		return (BattleRound) rounds.get(index);
	}
	
	
	/**
	 * Keeps the caller's list by reference rather than a copy, so later changes to that list show
	 * up on the next redraw.
	 */
	public final void setRounds(ArrayList alt)
	{
		rounds = alt;
		notifyDataSetChanged();
	}
	public final int getCount()
	{
		return rounds.size();
	}

	public final Object getItem(int position)
	{
		return getRound(position);
	}

	public final long getItemId(int position)
	{
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent)
	{
		int count = getCount();
		// With no rounds there is nothing to bind, so the recycled view is handed back as is.
		if (count == 0)
			return convertView;
		BattleRoundHolder holder;
		// Only a fresh row pays for inflation and the twenty-two view lookups. The holder stored
		// in the tag lets recycled rows skip them.
		if (convertView == null)
		{
			Context context = this.activity.getApplicationContext();
			convertView = View.inflate(context, R.layout.battle_round, null);
			holder = new BattleRoundHolder(this);
			holder.attackName1 = (TextView) convertView.findViewById(R.id.tv_attack_name1);
			holder.attackName2 = (TextView) convertView.findViewById(R.id.tv_attack_name2);
			holder.attackName3 = (TextView) convertView.findViewById(R.id.tv_attack_name3);
			holder.attackName4 = (TextView) convertView.findViewById(R.id.tv_attack_name4);
			holder.attackName5 = (TextView) convertView.findViewById(R.id.tv_attack_name5);
			holder.defendName1 = (TextView) convertView.findViewById(R.id.tv_defend_name1);
			holder.defendName2 = (TextView) convertView.findViewById(R.id.tv_defend_name2);
			holder.defendName3 = (TextView) convertView.findViewById(R.id.tv_defend_name3);
			holder.defendName4 = (TextView) convertView.findViewById(R.id.tv_defend_name4);
			holder.defendName5 = (TextView) convertView.findViewById(R.id.tv_defend_name5);
			
			holder.attackLv1 = (TextView) convertView.findViewById(R.id.tv_attack_lv1);
			holder.attackLv2 = (TextView) convertView.findViewById(R.id.tv_attack_lv2);
			holder.attackLv3 = (TextView) convertView.findViewById(R.id.tv_attack_lv3);
			holder.attackLv4 = (TextView) convertView.findViewById(R.id.tv_attack_lv4);
			holder.attackLv5 = (TextView) convertView.findViewById(R.id.tv_attack_lv5);
			holder.defendLv1 = (TextView) convertView.findViewById(R.id.tv_defend_lv1);
			holder.defendLv2 = (TextView) convertView.findViewById(R.id.tv_defend_lv2);
			holder.defendLv3 = (TextView) convertView.findViewById(R.id.tv_defend_lv3);
			holder.defendLv4 = (TextView) convertView.findViewById(R.id.tv_defend_lv4);
			holder.defendLv5 = (TextView) convertView.findViewById(R.id.tv_defend_lv5);
			
			holder.roundNum = (TextView) convertView.findViewById(R.id.num_round);
			holder.roundFlag = (ImageView) convertView.findViewById(R.id.flag_round);
			convertView.setTag(holder);
		}
		else
		{
			holder = (BattleRoundHolder) convertView.getTag();
		}
		// Rounds are numbered from one, so position 0 is shown as round 1 in the round-number
		// format string.
		holder.roundNum.setText(activity.getString(R.string.txt_msg_round_num, Integer.valueOf(position +1)));
		
		BattleRound br = getRound(position);

		// A new listener is bound on every call, so a recycled row's flag always points at the
		// round it now shows.
		holder.roundFlag.setOnClickListener(new RoundFlagClickListener(this, br));
		
		// The arrays let unit index i address slot i directly. The code allows at most five units
		// per side; a sixth would run past these arrays.
		TextView[] attackName = new TextView[]{holder.attackName1,holder.attackName2,holder.attackName3,
											   holder.attackName4,holder.attackName5};
		TextView[] attackLv = new TextView[]{holder.attackLv1,holder.attackLv2,holder.attackLv3,
				   						holder.attackLv4,holder.attackLv5};
		TextView[] defendName = new TextView[]{holder.defendName1,holder.defendName2,holder.defendName3,
				holder.defendName4,holder.defendName5};
		TextView[] defendLv = new TextView[]{holder.defendLv1,holder.defendLv2,holder.defendLv3,
											holder.defendLv4,holder.defendLv5};
		
		// Recycled rows still carry text from an earlier round, so every slot is blanked before
		// filling. With this, a round with three attackers leaves slots four and five empty.
		for(int i = 0; i < 5; i++)
		{
			attackName[i].setText("");
			attackLv[i].setText("");
			defendName[i].setText("");
			defendLv[i].setText("");
		}
		
		// Survivor indexes refer to the winning side: when won is true they mark attackers,
		// otherwise they mark defenders.
		ArrayList survivors = br.getValues();
		boolean won = br.isWon();
		
		ArrayList attacks = br.getAttacks();
		for (int i =0; i < attacks.size(); i++)
		{
			
			UnitInfo unit = (UnitInfo)attacks.get(i);
			attackName[i].setText(unit.getName());
			attackLv[i].setText(new StringBuilder(String.valueOf(activity.getString(R.string.txt_required_lv))).append(unit.getLevel()).toString());
			// Example: won is true and survivors holds 0 and 2. Attacker slots 0 and 2 get
			// green_survive and slot 1 gets green_die, while every defender gets green_die.
			if (won && survivors.contains(i)) 
			{
				attackName[i].setTextColor(activity.getResources().getColor(R.color.green_survive));
				attackLv[i].setTextColor(activity.getResources().getColor(R.color.green_survive));
			} else {
				
				attackName[i].setTextColor(activity.getResources().getColor(R.color.green_die));
				attackLv[i].setTextColor(activity.getResources().getColor(R.color.green_die));
			}
		}
		
		ArrayList defends = br.getDefenses();
		for (int i =0; i < defends.size(); i++)
		{
			
			UnitInfo unit = (UnitInfo)defends.get(i);
			defendName[i].setText(unit.getName());
			defendLv[i].setText(new StringBuilder(String.valueOf(activity.getString(R.string.txt_required_lv))).append(unit.getLevel()).toString());
			if (!won && survivors.contains(i)) 
			{
				defendName[i].setTextColor(activity.getResources().getColor(R.color.green_survive));
				defendLv[i].setTextColor(activity.getResources().getColor(R.color.green_survive));
			} else {
				
				defendName[i].setTextColor(activity.getResources().getColor(R.color.green_die));
				defendLv[i].setTextColor(activity.getResources().getColor(R.color.green_die));
			}
		}

		return convertView;
	}
}

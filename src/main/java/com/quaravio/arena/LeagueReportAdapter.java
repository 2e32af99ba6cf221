/*
 * Lists a group's match reports, one row each, showing the opposing group's name and whether the
 * activity's group won. The opponent and the result are both derived by comparing the report's
 * attacker and defender ids against the activity's groupId.
 */
package com.quaravio.arena;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaravio.model.MatchSummary;

import java.util.ArrayList;

final class LeagueReportAdapter extends BaseAdapter {

	 private ArrayList reports = new ArrayList();
	 final ViewGroupActivity activity;
	 
		
		public LeagueReportAdapter(ViewGroupActivity ac) {
			activity = ac;	
		}
		
		private MatchSummary getReport(int position) {
			 // Unlike the other adapters, there is no bounds check here, so positions must lie
			 // within the report list.
			 return (MatchSummary) reports.get(position);
		}
		
		public void setReports(ArrayList v) {
			reports = v;
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			
			return reports.size();
		}

		@Override
		public Object getItem(int position) {
			return getReport(position);
		}

		@Override
		public long getItemId(int position) {
			
			return position;
		}

		@Override
		public View getView(int position, View recycledView, ViewGroup parent) {
			
			if (getCount() == 0) return recycledView;
			View convertView = recycledView;
			MatchSummary  ms;
		
			TextView nameView;
			TextView resultView;
			// No view holder is kept, so both text views are looked up again on every bind,
			// whether the row is new or recycled.
			if (convertView == null) {
				
				convertView = 
						View.inflate(activity.getApplicationContext(),
								R.layout.league_report_item, null);
		
				
				
			}
			
			nameView = (TextView) convertView.findViewById(R.id.name_obj);
			resultView = (TextView) convertView.findViewById(R.id.win_lose);
			ms = getReport(position);
			// The opponent is whichever side is not this group. If neither id matches, the name
			// view keeps its previous text.
			if (ms.getAttackerId().equals( activity.groupId))
				nameView.setText( ms.getDefenderName());
			if (ms.getDefenderId().equals( activity.groupId))
				nameView.setText(ms.getAttackerName());
			
			boolean win;
			// isWon is read as the attacker's victory: our group wins when it attacked and the
			// flag is true, or when it defended and the flag is false.
			if (ms.isWon() == true)
			{
				win = ms.getAttackerId().equals(activity.groupId);
			}
			else
			{
				win = ms.getDefenderId().equals(activity.groupId);
			}
			resultView.setText(win ? activity.getString(R.string.txt_msg_win) 
					: activity.getString(R.string.txt_msg_lose) );

			return convertView;
		}

}

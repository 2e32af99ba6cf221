/*
 * Renders a league's ranking list, showing each entry's rank number, its name and its movement
 * since the last ranking, colored by direction. Rows are recycled through RankViewHolder. Each
 * row's background is first reset to the default color, then turned gray when its id matches the
 * current game's master group or the current game's own group.
 */
package com.quaravio.arena;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quaravio.model.RankInfo;

import java.util.ArrayList;

/*
 * Adapter of the rank list of a league.
 * Own entries are highlighted in gray.
 */
final class LeagueRankAdapter extends BaseAdapter {

	final GuildLeagueActivity activity;
	private ArrayList items;

	public LeagueRankAdapter(GuildLeagueActivity activity, ArrayList items) {
		super();
		this.activity = activity;
		this.items = items;
	}

	private RankInfo getRankAt(int position) {
		return (RankInfo) items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return getRankAt(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup arg2) {

		// With an empty list, the passed-in view is returned unchanged, even if it is null.
		if (getCount() == 0) {
			return convertView;
		}

		RankViewHolder vh;
		RankInfo item = getRankAt(arg0);
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.league_rank_item, null);
			vh = new RankViewHolder(this, convertView);
		} else {
			vh = (RankViewHolder) convertView.getTag();
		}
		
		vh.rankText.setText(new StringBuilder(String.valueOf(item.getRank())).toString());
		vh.nameText.setText(item.getName());
		vh.badgeView.setVisibility(View.GONE);
		// A positive chg means the rank number fell, which counts as a climb. Last rank 7 and
		// current rank 4 give chg 3 and a green ↑3, while last 4 and current 7 give a red ↓3. A
		// last rank of 0 shows = whatever chg is.
		int chg = item.getLastRank() - item.getRank();
		if (item.getLastRank() == 0) {
			vh.changeText.setTextColor(Color.WHITE);
			vh.changeText.setText("=");
		} else if (chg == 0) {
			vh.changeText.setTextColor(Color.WHITE);
			vh.changeText.setText("=");
		} else if (chg > 0) {// get rank
			vh.changeText.setTextColor(Color.GREEN);
			vh.changeText.setText("↑" + Math.abs((chg)));
		} else {
			vh.changeText.setTextColor(Color.RED);
			vh.changeText.setText("↓" + Math.abs(chg));
		}
		// The reset is needed because a recycled row may still be gray from a previous item.
		convertView.setBackgroundColor(activity.getResources().getColor(R.color.league_rank_bg));
		if (activity.gameManager.getCurrentGame()
				.getMasterGroup() != null) {
			if (item.getId().equals(
					activity.gameManager.getCurrentGame()
							.getMasterGroup().getId())) {
				convertView.setBackgroundColor(Color.GRAY);
			}
		}
		if (activity.gameManager.getCurrentGame()
				.getGroup() != null) {
			if (item.getId().equals(
					activity.gameManager.getCurrentGame()
							.getGroup().getId())) {
				convertView.setBackgroundColor(Color.GRAY);
			}
		}

		return convertView;
	}

}

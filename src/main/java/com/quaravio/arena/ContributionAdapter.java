/*
 * Lists a group's contributors, one row per RankedProfile, with views found once and reused
 * through a ContributionHolder in the view tag. setContributions replaces the list and refreshes
 * it. Each bind sets a platform flag, the name and four numbers. It also gives the name a
 * ContributorClickListener, which opens that profile's avatar through the activity.
 */
package com.quaravio.arena;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaravio.model.RankedProfile;

import java.util.ArrayList;

final class ContributionAdapter extends BaseAdapter
{

	private ArrayList profiles;
	private Context context;
	final ViewGroupActivity activity;
	public ContributionAdapter(ViewGroupActivity viewgroupactivity, Context context)
	{
		activity = viewgroupactivity;
		profiles = new ArrayList();
		this.context = context;
	}

	private RankedProfile getContribution(int i)
	{
		return (RankedProfile)profiles.get(i);
	}

	public final void setContributions(ArrayList arraylist)
	{
		profiles = arraylist;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount()
	{
		return profiles.size();
	}

	@Override
	public final Object getItem(int i)
	{
		return getContribution(i);
	}

	@Override
	public final long getItemId(int i)
	{
		// Ids are list positions.
		return i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		if(getCount() != 0)
		{
			ContributionHolder contributionholder;
			if(view == null)
			{
				view = View.inflate(context, R.layout.contribute_item, null);
				contributionholder = new ContributionHolder(this);
				contributionholder.goldView = (TextView)view.findViewById(R.id.gold);
				contributionholder.ironView = (TextView)view.findViewById(R.id.iron);
				contributionholder.woodView = (TextView)view.findViewById(R.id.wood);
				contributionholder.stoneView = (TextView)view.findViewById(R.id.stone);
				contributionholder.nameView = (TextView)view.findViewById(R.id.name);
				contributionholder.flagView = (ImageView)view.findViewById(R.id.flag);
				view.setTag(contributionholder);
			} else
			{
				contributionholder = (ContributionHolder)view.getTag();
			}
			RankedProfile rankedprofile = getContribution(i);
			// Only an os value of 2 shows the android flag; every other value, including unknown
			// ones, shows the apple flag.
			switch(rankedprofile.getOs())
			{
			default:
				contributionholder.flagView.setImageResource(R.drawable.apple);
				break;

			case 2: // '\002'
				contributionholder.flagView.setImageResource(R.drawable.android);
				break;
			}
			contributionholder.nameView.setText(rankedprofile.getName());
			// The columns named gold, iron, wood and stone show remaining, rank index, wins and
			// streak, in that order.
			contributionholder.goldView.setText((new StringBuilder()).append(rankedprofile.getRemaining()).toString());
			contributionholder.ironView.setText((new StringBuilder()).append(rankedprofile.getRankIndex()).toString());
			contributionholder.woodView.setText((new StringBuilder()).append(rankedprofile.getWins()).toString());
			contributionholder.stoneView.setText((new StringBuilder()).append(rankedprofile.getStreak()).toString());
			// A new listener is set on each bind, so a recycled row opens the profile it now shows
			// rather than the earlier one.
			contributionholder.nameView.setOnClickListener(new ContributorClickListener(this, rankedprofile));
		}
		return view;
	}
}

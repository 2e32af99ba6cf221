/*
 * Feeds a list of donation records, one row per ItemRecord. Each row shows a bracketed timestamp,
 * an icon and a detail line built from the donor's name, the amount donated and a label for the
 * item. The label and icon depend on the item's kind and id. Kinds 2 and 3, and some kind-9 ids,
 * are looked up as a Requirement through GameDataManager.getInstance(). Three other kind-9 ids,
 * and id 0, use fixed strings and drawables. setDonations replaces the list and refreshes it.
 */
package com.quaravio.arena;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaravio.model.ItemRecord;
import com.quaravio.model.Requirement;
import com.quaravio.model.UnknownItemException;
import com.quaravio.request.GameDataManager;
import com.quaravio.util.BitmapCache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Adapter for the donation records
 *
 */
final class DonationAdapter extends BaseAdapter
{
	private ArrayList itemRecords;
	private Context context;
	final ViewGroupActivity activity;

	public DonationAdapter(ViewGroupActivity viewgroupactivity, Context context)
	{
		activity = viewgroupactivity;
		itemRecords = new ArrayList();
		this.context = context;
	}

	private ItemRecord getDonation(int i)
	{
		return (ItemRecord)itemRecords.get(i);
	}

	public final void setDonations(ArrayList arraylist)
	{
		itemRecords = arraylist;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount()
	{
		return itemRecords.size();
	}

	@Override
	public final Object getItem(int i)
	{
		return getDonation(i);
	}

	@Override
	public final long getItemId(int i)
	{
		return i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		if(getCount() != 0)	{
			DonationHolder holder;
			if(view == null)
			{
				view = View.inflate(context, R.layout.donate_item, null);
				holder = new DonationHolder(this);
				holder.iconView = (ImageView)view.findViewById(R.id.icon);
				holder.dateView = (TextView)view.findViewById(R.id.date);
				holder.detailView = (TextView)view.findViewById(R.id.detail);
				view.setTag(holder);
			} else {
				holder = (DonationHolder)view.getTag();
			}
			ItemRecord itemrecord = getDonation(i);
			// The label stays empty when no branch below sets it, and the detail line is then
			// formatted with an empty label.
			String s = "";
			String s1 = (new SimpleDateFormat("yyyy-MM-dd hh:mm:ss")).format(Long.valueOf(itemrecord.getTimestamp()));
			holder.dateView.setText((new StringBuilder("[")).append(s1).append("]").toString());
			// Kind is tested first, so the gold case for id 0 below is reached only for items
			// whose kind is none of 2, 3 or 9.
			if(itemrecord.getItem().getKind() == 2 || itemrecord.getItem().getKind() == 3)
			{
				Requirement requirement = null;
				// If UnknownItemException is thrown, requirement stays null and the label stays
				// empty.
				try {
					requirement = new Requirement(itemrecord.getItem().getCode(), GameDataManager.getInstance());
				} catch (UnknownItemException unknownitemexception) {
					unknownitemexception.printStackTrace();
				}
				if(requirement != null) {
					s = requirement.getName2();
					holder.iconView.setImageBitmap(BitmapCache.loadImage(requirement.getImagePath()));
				}
			} else if(itemrecord.getItem().getKind() == 9) {
				// Ids 12, 13 and 17 map to wood, iron and stone. Ids 14 to 16 and 18 to 22 go
				// through Requirement, as kinds 2 and 3 do. Any other id leaves the label empty
				// and does not set the icon.
				switch (itemrecord.getItem().getId()) {
				case 12: // '\f'
					s = activity.getString(R.string.txt_msg_wood);
					holder.iconView.setImageResource(R.drawable.tab_wood);
					break;

				case 13: // '\r'
					s = activity.getString(R.string.txt_msg_iron);
					holder.iconView.setImageResource(R.drawable.tab_iron);
					break;

				case 17: // '\021'
					s = activity.getString(R.string.txt_msg_stone);
					holder.iconView.setImageResource(R.drawable.tab_stone);
					break;

				case 14: // '\016'
				case 15: // '\017'
				case 16: // '\020'
				case 18: // '\022'
				case 19: // '\023'
				case 20: // '\024'
				case 21: // '\025'
				case 22: // '\026'
					Requirement requirement1 = null;
					// As above, an UnknownItemException leaves the label empty and does not set
					// the icon.
					try {
						requirement1 = new Requirement(itemrecord.getItem().getCode(), GameDataManager.getInstance());
					} catch (UnknownItemException unknownitemexception1) {
						unknownitemexception1.printStackTrace();
					}
					if(requirement1 != null) {
						s = requirement1.getName2();
						holder.iconView.setImageBitmap(BitmapCache.loadImage(requirement1.getImagePath()));
					}
					break;
				}
			} else if(itemrecord.getItem().getId() == 0) {
				s = activity.getString(R.string.txt_msg_gold);
				holder.iconView.setImageResource(R.drawable.icon_gold_item);
			}
			// The format arguments are the donor's name, the item value as an Integer and the
			// label s, in that order.
			holder.detailView.setText(activity.getString(R.string.txt_msg_donate_detail, itemrecord.getAvatar().getName(), Integer.valueOf(itemrecord.getItem().getValue()), s));
		}
		return view;
	}
}

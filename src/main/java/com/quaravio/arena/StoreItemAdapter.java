/*
 * Backs a store grid of eight cells per row, padded with empty cells so at least four full rows
 * show. setItems swaps the item list and redraws, and getView picks each icon by item kind. Kinds
 * 2 and 3 are looked up as requirements by code; any other kind shows a gold icon for id 0 and a
 * consumable image otherwise. Padding cells hold no item, show nothing and are disabled through
 * isEnabled.
 */
package com.quaravio.arena;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaravio.model.ItemCode;
import com.quaravio.model.Requirement;
import com.quaravio.model.UnknownItemException;
import com.quaravio.request.GameDataManager;
import com.quaravio.request.RequestUtils;
import com.quaravio.util.BitmapCache;

import java.util.ArrayList;

final class StoreItemAdapter extends BaseAdapter
{
	public StoreItemAdapter(ViewGroupActivity activity, Context context)
	{
		this.activity = activity;
		this.context = context;
		backgroundRes = R.drawable.backpack_item_bg;
	}
	final ViewGroupActivity activity;
	private Context context;
	private int backgroundRes;
	private ArrayList items = new ArrayList();
	private int minRows = 4;
	private int columns = 8;
	
	
	
	public final ItemCode getItemAt(int pos)
	{
		// Positions past the last item are padding cells and yield null rather than an exception.
		return (pos < items.size()) ? (ItemCode)items.get(pos) : null;
	}
	public final void setItems(ArrayList list) 
	{
		this.items = list;
		notifyDataSetChanged();
	}
	public final int getCount() 
	{
		// Returns at least 32 cells; past that, the item count is rounded up to whole rows of
		// eight. For example, 10 items give 32, 32 give 32, and 33 give ceil(33 / 8) * 8 = 40.
		return items.size() < minRows * columns ? minRows * columns : ((int)Math.ceil((float)items.size() / columns) * columns);
	}
	public final Object getItem(int position) 
	{
		return getItemAt(position);
	}
	public final long getItemId(int position) 
	{
		return position;
	}
	
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		int count = getCount();
		if(count == 0)
			return convertView;
		
		StoreItemHolder holder;
		if (convertView == null) 
		{	
			convertView = (RelativeLayout)RelativeLayout.inflate(context, R.layout.group_store_item, null);
			// The inflated layout's tag holds a cell size that is scaled by BitmapCache.density
			// into square pixel dimensions. It must be read before the tag is replaced by the
			// holder below.
			int item_size = Integer.parseInt(convertView.getTag().toString());
			convertView.setLayoutParams(new AbsListView.LayoutParams((int)(item_size* BitmapCache.density), (int)(item_size* BitmapCache.density)));
			holder = new StoreItemHolder(this);
			holder.icon = (ImageView)convertView.findViewById(R.id.icon);
			holder.count = (TextView)convertView.findViewById(R.id.cnt);
			convertView.setTag(holder);
			convertView.setBackgroundResource(backgroundRes);
			
		} 
		else 
		{
			holder = (StoreItemHolder)convertView.getTag();
		}

		
		ItemCode item = getItemAt(position);
		if(item != null)
		{
			if (item.getKind() == 2 || item.getKind() == 3)
			{
				Requirement req;
				// If the code is not a known item, the error is only printed and the icon keeps
				// whatever it showed before, while the count is still set.
				try {
					req = new Requirement(item.getCode(), GameDataManager.getInstance());
					Bitmap bitmap = BitmapCache.loadImage(req.getImagePath());
					holder.icon.setImageBitmap(bitmap);
					} 
				catch (UnknownItemException e)
				{
					e.printStackTrace();
				}
				holder.count.setText(RequestUtils.formatCount(item.getValue()));
			}
			else
			{
				
				if (item.getId() == 0)
				{
					holder.icon.setImageResource(R.drawable.icon_gold_item);
					holder.count.setText(RequestUtils.formatCount(item.getValue()));
				}
				else
				{
					Bitmap bitmap = BitmapCache.loadImage(GameDataManager.getInstance().getConsumable(item.getId()).getImagePath());
					holder.icon.setImageBitmap(bitmap);
					holder.count.setText(RequestUtils.formatCount(item.getValue()));
				}
			}		
		}
		else
		{
			// Padding cells clear both views so a recycled cell shows no leftover item.
			holder.icon.setImageBitmap(null);
			holder.count.setText("");
			
		}
		
		return convertView;
	}
	
	
	public final boolean isEnabled(int position)
	{

		return getItemAt(position) != null ? true : false;
	}
}

/*
 * Feeds a fixed-width grid of donatable items and pads it with empty cells. The padding fills a
 * minimum 3 by 5 grid and otherwise rounds up to a multiple of the row count. setItems replaces
 * the list and triggers a redraw. Each cell's icon comes from one of three sources: requirement
 * lookup, a built-in gold image, or a consumable lookup in GameDataManager. Padding cells are
 * disabled and drawn blank.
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

final class DonateStoreAdapter extends BaseAdapter {

	private ArrayList items = new ArrayList();
	private Context context;
	final ViewGroupActivity activity;
	
	private int columns = 3, rows = 5;
	private int backgroundRes;
	
	public DonateStoreAdapter(ViewGroupActivity ac, Context ctx) {
		activity = ac;
		context = ctx;
		backgroundRes = R.drawable.backpack_item_bg;
	}
	
	/**
	 * Positions past the real items are padding cells and return null, which isEnabled and getView
	 * treat as empty.
	 */
	private ItemCode getItemAt(int position) {
		return (position < items.size() ? (ItemCode) items.get(position)
				: null);
	}

	public void setItems(ArrayList v) {
	
		items = v;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		
		int  count = 0;
		
	
		// Example: 17 items gives ceil(17 / 5) * 5 = 20 cells, while anything under 15 is padded
		// up to 15.
		if (items.size() < columns * rows) count =  columns * rows;
		else  count = (int) Math.ceil(items.size() / (float)rows) * rows;
		
		return count;
	}

	@Override
	public Object getItem(int position) {
		
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public boolean isEnabled(int index) {
		return getItemAt(index) != null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RelativeLayout item;
		View view = null;
		DonateItemViewHolder holder;
		if (getCount() == 0) return convertView;
		
		
		if (convertView == null) {
			item = (RelativeLayout)RelativeLayout.inflate(context, 
					R.layout.donate_store_item, null);
			// The inflated layout's tag carries the cell size in dp. It must be read here, before
			// the tag is replaced by the holder below; the size is then scaled by screen density
			// into a square cell.
			int m = Integer.parseInt(item.getTag().toString());
			item.setLayoutParams(new AbsListView.LayoutParams((int)(m*BitmapCache.density), (int)(m*BitmapCache.density)));
			
			holder = new DonateItemViewHolder(this);
			holder.icon = (ImageView) item.findViewById(R.id.icon);
			
			holder.countView = (TextView) item.findViewById(R.id.cnt);
			
			
			item.setTag(holder);
			item.setBackgroundResource(backgroundRes);
			
			view = item;
			
			
		} else {
			view = convertView;
			holder = (DonateItemViewHolder) view.getTag();
		}
		ItemCode ic = getItemAt(position);
		if (ic != null )
		{
			// Kinds 2 and 3 get their image path through a Requirement built from the item code.
			if (ic.getKind() == 2 
			    || ic.getKind() == 3)
			{
				try {
					holder.icon.setImageBitmap( BitmapCache.loadImage( (
							new Requirement(ic.getCode(), GameDataManager.getInstance())
					).getImagePath() ) );
					
				} catch (UnknownItemException e) {
					// On an unknown item the icon is left unchanged, but the count is still set
					// below.
					e.printStackTrace();
				}
				holder.countView.setText(RequestUtils.formatCount(ic.getValue() ));
			} else if (ic.getId() == 0)
			{
				holder.icon.setImageResource(R.drawable.icon_gold_item);
				holder.countView.setText(RequestUtils.formatCount(ic.getValue() ));
			}
			else
			{
				String suf = GameDataManager.getInstance()
				.getConsumable( ic.getId())
				.getImagePath();
				Bitmap bitmap = BitmapCache.loadImage(suf);
				holder.icon.setImageBitmap(bitmap);
				holder.countView.setText( RequestUtils.formatCount(ic.getValue() ));
			}
		} else 
				{
				// Padding cells clear both views so that a recycled cell shows nothing from its
				// previous item.
				holder.icon.setImageBitmap(null);
				holder.countView.setText("");
				}
			
		return view;
	}

	

}

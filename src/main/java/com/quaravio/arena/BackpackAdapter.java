package com.quaravio.arena;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaravio.model.Entity;
import com.quaravio.model.Requirement;
import com.quaravio.ui.CDView;
import com.quaravio.util.BitmapCache;

import java.util.ArrayList;

/**
 * Displays objects owned by the current character.
 */
final class BackpackAdapter extends BaseAdapter {

	/**
	 * Items to be displayed in the backpack.
	 */
	private ArrayList items = new ArrayList();

	/**
	 * Number of columns in the list view.
	 */
	private int columnCount = 5;

	/**
	 * Number of rows in the list view.
	 */
	private int rowCount = 6;

	/**
	 * Context of the adapter.
	 */
	private Context context;

	/**
	 * Resource of the item background.
	 */
	private int background;

	/**
	 * Whether to show position numbers.
	 */
	private boolean showPosition;

	/**
	 * Creates a backpack adapter.
	 * 
	 * @param context
	 *            context of the adapter
	 */
	private BackpackAdapter(Context context) {
		this.context = context;
		this.background = R.drawable.backpack_item_bg;
		this.showPosition = false;
	}

	/**
	 * Creates a backpack adapter; the second argument is ignored.
	 * 
	 * @param context
	 *            context of the adapter
	 * @param marker
	 *            ignored
	 */
	public BackpackAdapter(Context context, byte marker) {
		this(context);
	}

	/**
	 * Gets the item from the list.
	 * 
	 * @param position
	 *            the position of the item
	 * 
	 * @return the item found at the given position, or null if no item
	 */
	private Entity getItemAt(int position) {
		// Positions past the end of the list give null, and these act as empty padding cells.
		return position < items.size() ? (Entity) items.get(position) : null;
	}

	/**
	 * Sets the items to be displayed.
	 * 
	 * @param items
	 *            the items to be added
	 */
	public final void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public final int getCount() {
		// There are always at least 30 cells (5 columns x 6 rows). Above that, the count is
		// rounded up to whole multiples of rowCount. For example, 31 items become ceil(31/6)*6 =
		// 36 cells.
		return items.size() < columnCount * rowCount ? columnCount * rowCount
				: (int) Math.ceil((float) items.size() / rowCount) * rowCount;
	}

	public final Object getItem(int position) {
		return getItemAt(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		Entity entity = getItemAt(position);
		if (convertView == null) {
			RelativeLayout layout = (RelativeLayout) RelativeLayout.inflate(
					context, R.layout.backpack_item, null);
			// The layout's tag holds the cell size in dp. It is scaled by density, and then the
			// tag is overwritten with the holder.
			int size = Integer.parseInt(layout.getTag().toString());
			layout.setLayoutParams(new AbsListView.LayoutParams(
					(int) (size * BitmapCache.density), (int) (size
							* BitmapCache.density)));
			holder = new ItemViewHolder(this);
			holder.icon = (CDView) layout.findViewById(R.id.icon);
			holder.count = (TextView) layout.findViewById(R.id.cnt);
			holder.order = (TextView) layout.findViewById(R.id.order);
			layout.setTag(holder);
			layout.setBackgroundResource(background);
			convertView = layout;
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		// The cells are recycled, so an empty cell must clear the icon, the cooldown source and
		// both texts. Otherwise stale content would show.
		if (entity != null) {
			Bitmap bitmap = BitmapCache.loadImage(entity.getImagePath());
			holder.icon.setImageBitmap(bitmap);
			if (showPosition) {
				holder.order.setText(String.valueOf(position + 1));
			}
			// Non-Requirement entities clear the count text, so a recycled cell keeps no old count.
			if (entity instanceof Requirement) {
				int count = ((Requirement) entity).getCount();
				// A count of 1 or less is shown as blank.
				if (count > 1) {
					holder.count.setText(count + "");
				} else {
					holder.count.setText("");
				}
			} else {
				holder.count.setText("");
			}
			holder.icon.setDuration(entity.getExpireMillis());
			holder.icon.setSource(new ItemCooldownTask(this, entity));
		} else {
			holder.icon.setImageBitmap(null);
			holder.icon.setSource(null);
			holder.count.setText("");
			holder.order.setText("");
		}
		return convertView;
	}

	@Override
	public final boolean isEnabled(int position) {
		// Padding cells cannot be clicked.
		return getItemAt(position) != null;
	}

}

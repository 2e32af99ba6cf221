/*
 * Supplies a Gallery with one ImageView per MonsterBase. It keeps its own list built from the
 * given avatars, optionally sorted by AvatarRankComparator so the highest required level comes
 * first. getView reuses convertView when it can and reloads the bitmap through BitmapCache on
 * every bind.
 */
package com.quaravio.arena;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.quaravio.model.MonsterBase;
import com.quaravio.util.BitmapCache;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Adapter for managing avatar images.
 */
final class AvatarGalleryAdapter extends BaseAdapter {
	final ViewAvatarActivity activity;
	
	private ArrayList items = new ArrayList();
	
	public AvatarGalleryAdapter(final ViewAvatarActivity paramActivity, final ArrayList avatars, boolean sort) {
		super();
		
		activity = paramActivity;
		
		items.clear();
		// addAll copies the references into this adapter's own list, so later changes to the
		// caller's list do not change what the gallery shows.
		items.addAll(avatars);
		
		if (sort) {
			Collections.sort(items, new AvatarRankComparator(this));
		}
	}
	
	private MonsterBase getItemAt(final int position) {
		return (MonsterBase) items.get(position);
	}
	
	public final int getCount() {
		return items.size();
	}
	
	public final Object getItem(final int position) {
		return getItemAt(position);
	}
	
	public final long getItemId(final int position) {
		return position;
	}
	
	public final View getView(int position, View convertView, ViewGroup parent) {
		// With no items, the incoming convertView is returned unchanged, and it may be null.
		if (getCount() > 0) {
			final MonsterBase item = getItemAt(position);
			ImageView avatar = (ImageView) convertView;
			if (avatar == null) {
				avatar = new ImageView(activity);
				// The width is avatarSize scaled by BitmapCache.density and truncated to an int,
				// so 60 at density 1.5 gives 90 pixels. The height fills the gallery.
				avatar.setLayoutParams(new Gallery.LayoutParams((int) (activity.avatarSize * BitmapCache.density), ViewGroup.LayoutParams.MATCH_PARENT));
			}
			avatar.setImageBitmap(BitmapCache.loadImage(item.getImagePath()));
			convertView = avatar;
		}
		
		return convertView;
	}
}

/*
 * List adapter that draws each Battle as a row, with the attacker on the left and the defender on
 * the right, each shown with skin image, name and level. Skin images are resolved through the
 * GameDataManager singleton and loaded by BitmapCache, and the defender's image is mirrored with a
 * shared flip matrix. Taps on either fighter icon or on the PK button become calls on the
 * ResultListener given to setListener. That listener must be set before the user taps a row.
 */
package com.quaravio.arena;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quaravio.model.Battle;
import com.quaravio.model.Fighter;
import com.quaravio.model.ResultListener;
import com.quaravio.request.GameDataManager;
import com.quaravio.util.BitmapCache;

import java.util.ArrayList;

public final class BattleListAdapter extends BaseAdapter {
	ResultListener listener;
	private Context context;
	private ArrayList items;
	private String userId;
	private LayoutInflater inflater = null;
	private boolean showLevel;

	// mirrors bitmaps horizontally
	private Matrix flipMatrix;

	public BattleListAdapter(Context context, String userId, ArrayList items,
			boolean showLevel) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
		this.userId = userId;
		flipMatrix = new Matrix();
		// Scaling x by -1 and y by 1 makes createBitmap mirror an image left to right; the one
		// matrix is reused for every row.
		flipMatrix.setScale(-1, 1);
		this.showLevel = showLevel;
	}

	public final void setListener(ResultListener listener) {
		this.listener = listener;
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		Battle battle = (Battle) getItem(position);
		boolean isLeftWon = battle.isWon();
		Fighter leftB = battle.getAttacker();
		Fighter rightB = battle.getDefender();
		long requestId = battle.getId();

		// A new row is inflated on every call and the recycled convertView is not reused, so no
		// state from an earlier row carries over.
		convertView = inflater.inflate(R.layout.battle_item, null);

		ImageButton icon_left = (ImageButton) convertView
				.findViewById(R.id.battle_left_icon);
		TextView name_left = (TextView) convertView
				.findViewById(R.id.battle_left_name);
		TextView level_left = (TextView) convertView
				.findViewById(R.id.battle_left_level);
		Bitmap leftBitmap = BitmapCache.loadImage(GameDataManager.getInstance()
				.getSkin(leftB.getSkin(), true).getImagePath());
		TextView win_left = (TextView) convertView
				.findViewById(R.id.battle_left_win);

		icon_left.setBackgroundDrawable(new BitmapDrawable(leftBitmap));
		icon_left.setOnClickListener(new LeftBattleClickListener(this, leftB));
		// A fighter whose key2 equals this adapter's userId gets a disabled icon, so its click
		// listener cannot fire.
		if (leftB.getKey2().equals(userId))
			icon_left.setEnabled(false);
		name_left.setText(leftB.getName());
		// The level label is the localized level prefix followed directly by the number, with no
		// separator: prefix P and level 12 give "P12".
		level_left.setText(new StringBuilder(
				String.valueOf(context.getString(R.string.txt_msg_level)))
				.append(leftB.getLevel()).toString());

		ImageButton icon_right = (ImageButton) convertView
				.findViewById(R.id.battle_right_icon);
		TextView name_right = (TextView) convertView
				.findViewById(R.id.battle_right_name);
		TextView level_right = (TextView) convertView
				.findViewById(R.id.battle_right_level);
		TextView win_right = (TextView) convertView
				.findViewById(R.id.battle_right_win);

		Bitmap rightBitmap = BitmapCache.loadImage(GameDataManager.getInstance()
				.getSkin(rightB.getSkin(), true).getImagePath());
		// Makes a mirrored copy of the defender's skin through flipMatrix; the filter flag smooths
		// the transformed copy.
		Bitmap flippedRight = Bitmap.createBitmap(rightBitmap, 0, 0, rightBitmap.getWidth(),
				rightBitmap.getHeight(), flipMatrix, true);
		icon_right.setBackgroundDrawable(new BitmapDrawable(flippedRight));
		icon_right
				.setOnClickListener(new RightBattleClickListener(this, rightB));
		if (rightB.getKey2().equals(userId))
			icon_right.setEnabled(false);
		name_right.setText(rightB.getName());
		level_right.setText(new StringBuilder(
				String.valueOf(context.getString(R.string.txt_msg_level)))
				.append(rightB.getLevel()).toString());

		ImageButton pk_battle = (ImageButton) convertView
				.findViewById(R.id.battle_pk);
		pk_battle.setOnClickListener(new BattlePkClickListener(this, requestId,
				leftB, rightB));

		// isWon is read as the attacker's result. When it is true, only the left badge stays,
		// drawn with a mirrored win icon. Otherwise the left badge is hidden and the right badge
		// keeps the background its layout gives it.
		if (isLeftWon) {
			win_right.setVisibility(View.INVISIBLE);
			Bitmap winBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.icon_battle_win);
			Bitmap flippedWin = Bitmap.createBitmap(winBitmap, 0, 0, winBitmap.getWidth(), winBitmap
					.getHeight(), flipMatrix, true);
			win_left.setBackgroundDrawable(new BitmapDrawable(flippedWin));
		} else {
			win_left.setVisibility(View.INVISIBLE);
		}

		// With showLevel false, both level labels become INVISIBLE rather than GONE, so they still
		// take up space and the row keeps its shape.
		if (!showLevel) {
			level_left.setVisibility(View.INVISIBLE);
			level_right.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}
}

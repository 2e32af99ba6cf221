/*
 * Builds one row per battle record, with the attacker on the left and the defender on the right,
 * each shown by skin icon and name, plus a battle button and a win badge. Each row gets three
 * click listeners that call back into the ResultListener stored here. The two fighter icons report
 * a player id, and the battle button reports the battle id together with both names.
 * setBattleListener must be called before any row is tapped, because the listeners read the field
 * only at click time.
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

import com.quaravio.model.MatchResult;
import com.quaravio.model.PlayerRecord;
import com.quaravio.model.ResultListener;
import com.quaravio.request.GameDataManager;
import com.quaravio.util.BitmapCache;

import java.util.ArrayList;

/*
 * Adapter of battle records.
 */
final class BattleListAdapter2 extends BaseAdapter {

	final GuildBattleActivity activity;
	private Context context;
	/**
	 * Must hold MatchResult objects, since getView casts each item without a check.
	 */
	private ArrayList items;
	private LayoutInflater inflater = null;
	/**
	 * A scale of -1 on x mirrors a bitmap left to right; both the right icon and the win badge use
	 * it.
	 */
	private Matrix flipMatrix;
	private boolean showLevel;
	/**
	 * this id is used to check whether the displayed player is the player
	 * himself.
	 */
	private String selfId;
	/**
	 * Every click in the rows goes to this receiver; the listener classes read it directly, so it
	 * is package-visible.
	 */
	ResultListener listener;

	public BattleListAdapter2(final GuildBattleActivity guildBattleActivity, Context c, String selfId, ArrayList items) {
		super();
		this.activity = guildBattleActivity;
		this.context = c;
		this.items = items;
		inflater = LayoutInflater.from(context);
		this.selfId = selfId;
		flipMatrix = new Matrix();
		flipMatrix.setScale(-1, 1);
		showLevel = true;
	}
	
	public final void setBattleListener(ResultListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MatchResult record = (MatchResult) getItem(position);

		Bitmap image = null;

		boolean imWon = record.isWon();
		PlayerRecord left = record.getAttacker();

		PlayerRecord right = record.getDefender();

		final long battleId = record.getId();
		
		// A fresh row is inflated on every call instead of reusing convertView, so no visibility
		// or enabled state carries over from an earlier row.
		convertView = inflater.inflate(R.layout.battle_item, null);
		final ImageButton leftIcon = (ImageButton) convertView
				.findViewById(R.id.battle_left_icon);
		final TextView leftName = (TextView) convertView
				.findViewById(R.id.battle_left_name);
		final TextView leftLevel = (TextView) convertView
				.findViewById(R.id.battle_left_level);
		// Level labels start hidden on both sides, and nothing later in this method shows them
		// again.
		leftLevel.setVisibility(View.INVISIBLE);
		final TextView leftWin = (TextView) convertView
				.findViewById(R.id.battle_left_win);

		// GameDataManager resolves the fighter's skin, and BitmapCache loads that skin's mouth
		// image to serve as the icon.
		image = BitmapCache.loadImage(GameDataManager.getInstance().getSkin(left
				.getSkin(), true).getMouthImage());

		leftIcon.setBackgroundDrawable(new BitmapDrawable(image));
		
		leftIcon.setOnClickListener(new LeftFighterSelectListener(this, left));
		// A disabled button receives no clicks, so the viewing player cannot select their own
		// icon; getId() must not be null here.
		if (left.getId().equals(selfId)) {
			leftIcon.setEnabled(false);
		}
		leftName.setText(left.getName());
		final ImageButton rightIcon = (ImageButton) convertView
				.findViewById(R.id.battle_right_icon);
		final TextView rightName = (TextView) convertView
				.findViewById(R.id.battle_right_name);
		final TextView rightLevel = (TextView) convertView
				.findViewById(R.id.battle_right_level);
		rightLevel.setVisibility(View.INVISIBLE);
		final TextView rightWin = (TextView) convertView
				.findViewById(R.id.battle_right_win);

		image = BitmapCache.loadImage(GameDataManager.getInstance().getSkin(right
				.getSkin(), true).getMouthImage());

		// mirror the right player's icon horizontally
		Bitmap adjustImage = Bitmap.createBitmap(image, 0, 0, image
				.getWidth(), image.getHeight(), flipMatrix, true);
		// The mirrored copy has the same width and height as the source, so the right icon is the
		// horizontal mirror of its skin image.
		rightIcon.setBackgroundDrawable(new BitmapDrawable(adjustImage));
		rightIcon.setOnClickListener(new RightFighterSelectListener(this, right));
		if (right.getId().equals(selfId)) {
			rightIcon.setEnabled(false);
		}
		rightName.setText(right.getName());
		
		final ImageButton pk = (ImageButton) convertView
				.findViewById(R.id.battle_pk);
		// The battle button passes the battle id, both names and the defender's id to the
		// listener.
		pk.setOnClickListener(new BattleStartListener(this, battleId, left, right));
		// isWon decides which badge stays. When true, the right badge is hidden and the left badge
		// gets the win icon, mirrored with the same matrix; when false, the left badge is hidden
		// and the right one stays as the layout sets it.
		if (imWon) {
			rightWin.setVisibility(View.INVISIBLE);
			Bitmap pkRight = BitmapFactory.decodeResource(context
					.getResources(), R.drawable.icon_battle_win);
			Bitmap adjustPkRight = Bitmap.createBitmap(pkRight, 0, 0, pkRight
					.getWidth(), pkRight.getHeight(), flipMatrix, true);
			leftWin.setBackgroundDrawable(new BitmapDrawable(adjustPkRight));
		} else {
			leftWin.setVisibility(View.INVISIBLE);
		}

		if (!showLevel) {
			leftLevel.setVisibility(View.INVISIBLE);
			rightLevel.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

}

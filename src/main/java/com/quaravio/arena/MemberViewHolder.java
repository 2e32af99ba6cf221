/*
 * Caches the views of one inflated member row. The constructor looks up every child view and
 * registers the holder as the row's tag, so GroupMemberAdapter can reuse a recycled row through
 * getTag instead of finding each view again.
 */
package com.quaravio.arena;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class MemberViewHolder {
	ImageView flagView;
	TextView  nameView;
	TextView levelView;
	TextView titleView;
	ImageView firstButton;
	ImageView secondButton;
	ImageView thirdButton;
	ImageView statusView;
	TextView posView;
	final GroupMemberAdapter adapter;
	MemberViewHolder(GroupMemberAdapter gmadapter, View view) {
		adapter = gmadapter;
		this.flagView = (ImageView) view.findViewById(R.id.flag);
		this.nameView = (TextView) view.findViewById(R.id.name);
		this.levelView = (TextView) view.findViewById(R.id.lv);
		this.titleView = (TextView) view.findViewById(R.id.title);
		this.firstButton = (ImageView) view.findViewById(R.id.btn_1);
		this.secondButton = (ImageView) view.findViewById(R.id.btn_2);
		this.thirdButton = (ImageView) view.findViewById(R.id.btn_3);
		this.statusView = (ImageView) view.findViewById(R.id.status);
		this.posView = (TextView) view.findViewById(R.id.pos);
		// Setting the tag here is what lets GroupMemberAdapter tell member rows, which have a
		// holder, from header rows, which do not.
		view.setTag(this);
	}
}

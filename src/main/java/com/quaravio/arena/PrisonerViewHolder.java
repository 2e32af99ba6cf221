/*
 * Caches the child views of one prisoner row for PrisonerAdapter, which fills in the fields and
 * stores this holder as the row's tag.
 */
package com.quaravio.arena;

import android.widget.ImageView;
import android.widget.TextView;

final class PrisonerViewHolder
{
	ImageView osIcon;
	TextView nameView;
	TextView levelView;
	ImageView onlineIcon;
	TextView timeView;
	
	TextView goldView;
	/**
	 * The adapter reference is kept, but the fields above are set by PrisonerAdapter.getView
	 * rather than here.
	 */
	final PrisonerAdapter adapter;
	public PrisonerViewHolder(PrisonerAdapter padapter)
	{ adapter = padapter;
		
	}
}

/*
 * Holds a message row's title, content and head-image views so getView looks them up only once per
 * inflated row.
 */
package com.quaravio.arena;

import android.widget.ImageButton;
import android.widget.TextView;

final class MessageViewHolder {
  final MessageListAdapter2 adapter;
  TextView titleView;
  TextView contentView;
  ImageButton skinButton;
  
  public MessageViewHolder(MessageListAdapter2 adapter)
  {
	  super();
	  this.adapter = adapter;
  }

}

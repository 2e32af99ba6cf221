/*
 * Binds a list of chat messages to rows that show the sender's name with a relative time, the
 * message text and the sender's head image. Rows are recycled through a MessageViewHolder kept as
 * the view's tag. Each head image is a button that opens that sender's avatar through
 * MessageSkinClickListener.
 */
package com.quaravio.arena;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quaravio.request.GameDataManager;
import com.quaravio.model.Avatar;
import com.quaravio.model.Message2;
import com.quaravio.model.PlayerCard;
import com.quaravio.util.BitmapCache;
import com.quaravio.util.TimeFormat;

import java.util.ArrayList;

final class MessageListAdapter2 extends BaseAdapter {
  final NavActivity activity;
  /**
   * Raw list whose elements must be Message2; getMessage casts each one and would throw on any
   * other type.
   */
  ArrayList messages = new ArrayList();

  public MessageListAdapter2(NavActivity activity)
  {
	  super();
	  this.activity = activity;
  }


  private Message2 getMessage(int index) {
    return (Message2)messages.get(index);
  }


  public void setMessages(ArrayList arrayList) {
    // Stores the caller's list itself, not a copy, so later changes to that list show up here
    // after the next notify.
    messages = arrayList;
    notifyDataSetInvalidated();
  }

  public int getCount() {
    return messages.size();
  }

  public Object getItem(int index) {
    return (Object)getMessage(index);
  }

  public long getItemId(int position) {
    // Every row reports id 0, so item ids cannot tell messages apart.
    return 0;
  }

  public View getView(int index, View view, ViewGroup v) {
    View dv = view;
    MessageViewHolder viewHolder = null;
    // A null view means a fresh row, so it is inflated and its child views are cached in a holder
    // tag; recycled rows reuse that holder.
    if (view == null) {
      dv = View.inflate(activity, R.layout.world_msg_item, null);
      viewHolder = new MessageViewHolder(this);
      viewHolder.titleView = (TextView)dv.findViewById(R.id.msg_title);
      viewHolder.contentView = (TextView)dv.findViewById(R.id.msg_content);
      viewHolder.skinButton = (ImageButton)dv.findViewById(R.id.skin);
      dv.setTag(viewHolder);
    } else {
      viewHolder = (MessageViewHolder)dv.getTag();
    }
    // Colours are ARGB: opaque yellow for the title and opaque white for the content, set again on
    // every bind.
    viewHolder.titleView.setTextColor(0xffffff00);
    viewHolder.contentView.setTextColor(0xffffffff);
    // set title
    Message2 msg = getMessage(index);
    PlayerCard pl = msg.getSender();
    GameDataManager dataManager = GameDataManager.getInstance();
    Avatar skin = dataManager.getSkin(pl.getSkin(), true);
    Bitmap headShot = BitmapCache.loadImage(skin.getMouthImage());
    // The time part is the message date minus the game manager's elapsed time, formatted by
    // TimeFormat.
    viewHolder.titleView.setText(pl.getName() + " " + TimeFormat.formatTimeMessage(msg.getDate()
        - activity.gameManager.getElapsedTime(), activity));
    // set content
    viewHolder.contentView.setText(msg.getText());
    viewHolder.skinButton.setBackgroundDrawable(new BitmapDrawable(headShot));
    // A new listener is attached on every bind, so a recycled row always opens the sender it
    // currently shows.
    viewHolder.skinButton.setOnClickListener(new MessageSkinClickListener(
        this, pl));
    return dv;
  }
}

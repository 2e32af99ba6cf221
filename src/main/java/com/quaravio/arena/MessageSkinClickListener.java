/*
 * Click handler for a message's head image: it passes the bound sender card's getKey2 value to the
 * viewAvatar method of the adapter's activity.
 */
package com.quaravio.arena;

import android.view.View;
import android.view.View.OnClickListener;

import com.quaravio.model.PlayerCard;

final class MessageSkinClickListener implements OnClickListener {

  final MessageListAdapter2 adapter;
  private final PlayerCard summary;

  MessageSkinClickListener(MessageListAdapter2 adapter, PlayerCard summary) {
    this.adapter = adapter;
    this.summary = summary;
  }

  @Override
  public final void onClick(View v) {
    adapter.activity.viewAvatar(summary.getKey2());
  }
}

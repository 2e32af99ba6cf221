/*
 * List adapter that renders chat messages as bubbles. For each row it picks a "me" or "other"
 * layout, a background and the visible buttons from viewType, role, the message type and whether
 * the sender is the current user. Each row builds a Combatant from the sender's profile and loads
 * its skin image through BitmapCache. Title, content, avatar and delete taps go to the
 * BattleCallback given to setListener, which must be set before any tap. The title combines the
 * sender's name with an elapsed time computed from the message date and the server time offset.
 */
package com.quaravio.arena;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaravio.model.BattleCallback;
import com.quaravio.model.ChatMessage;
import com.quaravio.model.Combatant;
import com.quaravio.model.PlayerProfile;
import com.quaravio.request.GameDataManager;
import com.quaravio.request.ServerRequests;
import com.quaravio.util.BitmapCache;
import com.quaravio.util.TimeFormat;

import java.util.ArrayList;

public final class MessageListAdapter extends BaseAdapter {
	BattleCallback listener;
	private Context context;
	private ArrayList messages;
	private LayoutInflater inflater = null;
	private Combatant currentUser;
	private int viewType;
	private int role;

	// mirrors bitmaps horizontally
	private Matrix flipMatrix;

	public MessageListAdapter(Context context, ArrayList messages,
			int viewType, int type, Combatant combatant) {
		this.context = context;
		this.messages = messages;
		this.viewType = viewType;
		role = type;
		currentUser = combatant;
		flipMatrix = new Matrix();
		flipMatrix.setScale(-1, 1);

		inflater = LayoutInflater.from(context);
	}

	public final void setListener(BattleCallback listener) {
		this.listener = listener;
	}

	public final int getCount() {
		return messages.size();
	}

	public final Object getItem(int position) {
		return messages.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ChatMessage msg = (ChatMessage) getItem(position);
		String msgKey = msg.getKey();
		PlayerProfile sender = msg.getSender();
		// The sender Combatant is built from the profile's title, skin tier and name2; its getId
		// is what gets compared with currentUser below.
		Combatant otherReporter = new Combatant(sender.getTitle(), sender.getSkinTier(),
				sender.getName2());
		Bitmap avatar = BitmapCache.loadImage(GameDataManager.getInstance()
				.getSkin(otherReporter.getSkinTier(), true).getImagePath());
		// A final local copy of currentUser is handed to the title and content listeners.
		final Combatant current = currentUser;

		boolean isMe = false;
		// There are three cases. When viewType and role are both 0, the row uses the other layout
		// with a mirrored avatar. When role is 0 and viewType is not, the row uses the me layout
		// with the unmirrored avatar. For any other role, the layout is chosen by comparing the
		// sender id with currentUser's id, and the avatar area is hidden.
		if (viewType == 0) {
			if (role == 0) {
				convertView = inflater.inflate(R.layout.msg_item_other, null);

				Bitmap flipped = Bitmap.createBitmap(avatar, 0, 0, avatar.getWidth(), avatar
						.getHeight(), flipMatrix, true);

				ImageButton icon = (ImageButton) convertView
						.findViewById(R.id.msg_icon);
				icon.setBackgroundDrawable(new BitmapDrawable(flipped));
			} else {
				if (otherReporter.getId().equals(currentUser.getId())) {
					isMe = true;
					convertView = inflater.inflate(R.layout.msg_item_me, null);
				} else
					convertView = inflater
							.inflate(R.layout.msg_item_other, null);

				RelativeLayout del_layout = (RelativeLayout) convertView
						.findViewById(R.id.msg_icon_layout);
				// Hiding the avatar block, the icon and the delete button means the visibility
				// checks below attach no icon or delete listener to these rows.
				del_layout.setVisibility(View.GONE);
				convertView.findViewById(R.id.msg_icon).setVisibility(
						View.GONE);
				convertView.findViewById(R.id.msg_del).setVisibility(View.GONE);
			}
		} else {
			if (role == 0) {
				isMe = true;
				convertView = inflater.inflate(R.layout.msg_item_me, null);

				ImageButton icon = (ImageButton) convertView
						.findViewById(R.id.msg_icon);
				icon.setBackgroundDrawable(new BitmapDrawable(avatar));
			} else {
				if (otherReporter.getId().equals(currentUser.getId())) {
					isMe = true;
					convertView = inflater.inflate(R.layout.msg_item_me, null);
				} else
					convertView = inflater
							.inflate(R.layout.msg_item_other, null);

				RelativeLayout del_layout = (RelativeLayout) convertView
						.findViewById(R.id.msg_icon_layout);
				del_layout.setVisibility(View.GONE);
				convertView.findViewById(R.id.msg_icon).setVisibility(
						View.GONE);
			}

			// Every row with a non-zero viewType hides delete, so delete can only stay visible
			// when viewType and role are both 0.
			convertView.findViewById(R.id.msg_del).setVisibility(View.GONE);
		}

		// Type 1 messages hide the lock icon; other types keep whatever the layout shows.
		if (msg.getType() == 1) {
			convertView.findViewById(R.id.msg_lock).setVisibility(View.GONE);
		}

		// Listeners are attached only to buttons that are still VISIBLE after the layout defaults
		// and the branches above.
		if (convertView.findViewById(R.id.msg_del).getVisibility() == View.VISIBLE) {
			ImageButton delButton = (ImageButton) convertView
					.findViewById(R.id.msg_del);
			delButton.setOnClickListener(new MessageDeleteListener(this,
					otherReporter, msgKey));
		}

		if (convertView.findViewById(R.id.msg_icon).getVisibility() == View.VISIBLE) {
			ImageButton msg_icon = (ImageButton) convertView
					.findViewById(R.id.msg_icon);
			msg_icon.setOnClickListener(new MessageIconClickListener(this,
					otherReporter));
		}

		RelativeLayout layout = (RelativeLayout) convertView
				.findViewById(R.id.msg_bg);
		// Type 0 messages use the private bubble pair and every other type uses the normal pair;
		// isMe picks the side within each pair.
		if (msg.getType() == 0)
			layout.setBackgroundResource(isMe ? R.drawable.chat_private_me
					: R.drawable.chat_private_other);
		else
			layout.setBackgroundResource(isMe ? R.drawable.chat_me
					: R.drawable.chat_other);

		TextView msg_title = (TextView) convertView
				.findViewById(R.id.msg_title);
		msg_title.setTextColor(Color.YELLOW);
		TextView msg_content = (TextView) convertView
				.findViewById(R.id.msg_content);
		msg_content.setTextColor(Color.WHITE);

		// Builds the sender name, a space, then txt_msg_wall_ago filled with formatElapsed of the
		// message date minus ServerRequests' elapsed time. For example, name N with elapsed text E
		// gives "N " followed by the formatted string.
		msg_title
				.setText(new StringBuilder(String.valueOf(otherReporter
						.getName()))
						.append(" ")
						.append(
								context.getString(R.string.txt_msg_wall_ago,
										TimeFormat.formatElapsed(msg.getDate()
												- ServerRequests.getInstance()
														.getElapsedTime(),
												context))).toString());
		msg_content.setText(msg.getMessage());

		// Title taps report the current user and the sender through onBattleResult; content taps
		// pass the same pair to PayClickListener.
		msg_title.setOnClickListener(new MessageTitleClickListener(this, current,
				otherReporter));
		msg_content.setOnClickListener(new PayClickListener(this, current,
				otherReporter));
		return convertView;
	}
}

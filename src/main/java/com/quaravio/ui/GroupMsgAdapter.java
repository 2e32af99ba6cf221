/*
 * Adapter for a group message wall, built from a ChatMessage list and read through its
 * GroupMsgView owner. Each getView call inflates a row or reuses a recycled one through
 * GroupMsgHolder. It then rebinds the whole row from the message: skin icon, name with elapsed
 * time, text, top and lock icons, bubble background and delete button. New click listeners are
 * created on each bind, so they carry that row's sender title or message key. Tapping the icon
 * opens the sender's avatar; tapping delete opens a confirmation dialog.
 */
package com.quaravio.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quaravio.arena.R;
import com.quaravio.model.ChatMessage;
import com.quaravio.request.GameDataManager;
import com.quaravio.request.ServerRequests;
import com.quaravio.util.BitmapCache;
import com.quaravio.util.TimeFormat;

import java.util.ArrayList;

final class GroupMsgAdapter extends BaseAdapter {
    private ArrayList<ChatMessage> items = null;
    final GroupMsgView owner;

    public GroupMsgAdapter(GroupMsgView owner, ArrayList<ChatMessage> list) {
        super();
        this.owner = owner;
        this.items = list;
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
        if (getCount() != 0) {
            GroupMsgHolder holder = null;
            ChatMessage msg = (ChatMessage) getItem(position);
            if (convertView == null) {
                convertView = View.inflate(owner.context, R.layout.groupmsg_item, null);
                holder = new GroupMsgHolder(this, convertView);
            } else {
                // Recycled rows read their holder back from the view tag.
                holder = (GroupMsgHolder) convertView.getTag();
            }
            String messageKey = msg.getKey();
            String msgSender = msg.getSender().getTitle();
            Bitmap image = BitmapCache.loadImage(GameDataManager.getInstance().getSkin(msg.getSender().getSkinTier(),true).getImagePath());
            holder.icon.setBackgroundDrawable(new BitmapDrawable(image));
            holder.icon.setOnClickListener(new GroupMsgReplyListener(this, msgSender));
            // -256 is the ARGB value 0xFFFFFF00, opaque yellow, and -1 is opaque white.
            holder.title.setTextColor(-256);
            holder.content.setTextColor(-1);
            long msgdate = msg.getDate();
            long currentData = ServerRequests.getInstance().getElapsedTime();
            // The message date minus the current server elapsed time is formatted and placed into
            // txt_msg_wall_ago after the sender's name.
            String distill_time = TimeFormat.formatElapsed((msgdate - currentData), owner.context);
            holder.title.setText(msg.getSender().getName() + " "
                    + owner.context.getString(R.string.txt_msg_wall_ago, distill_time));
            holder.content.setText(msg.getMessage());
            ImageView top = (ImageView) convertView.findViewById(R.id.groupmsg_top);
            // The delete button shows only for admins or when the sender's title equals the
            // current game's title. Otherwise it is hidden and the top icon moves to the right
            // edge, aligned with the title's top.
            if ((!owner.isAdmin)
                    && (!msgSender.equals(owner.service.getCurrentGame().getTitle()))) {
                holder.deleteButton.setVisibility(View.GONE);
                RelativeLayout.LayoutParams ivParam = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                ivParam.addRule(RelativeLayout.ALIGN_TOP, holder.title.getId());
                ivParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                top.setLayoutParams(ivParam);
            } else {
                holder.deleteButton.setVisibility(View.VISIBLE);
            }
            holder.deleteButton.setOnClickListener(new GroupMsgDeleteListener(this, messageKey));
            RelativeLayout view = (RelativeLayout) convertView.findViewById(R.id.groupmsg_bg);
            ImageView imageview = (ImageView) convertView.findViewById(R.id.groupmsg_lock);
            if (msg.getExtraCode() == 1) {
                top.setVisibility(View.VISIBLE);
            } else {
                top.setVisibility(View.GONE);
            }
            // Type 1 hides the lock and uses the chat_me bubble. Type 0 shows the lock and falls
            // through to default, so it uses the same chat_private_me bubble as every other type.
            // Other types set only the background.
            switch (msg.getType()) {
                case 1:
                    imageview.setVisibility(View.GONE);
                    view.setBackgroundResource(R.drawable.chat_me);
                    break;
                case 0:
                    imageview.setVisibility(View.VISIBLE);
                default:
                    view.setBackgroundResource(R.drawable.chat_private_me);
                    break;
            }
        }
        return convertView;
    }
}

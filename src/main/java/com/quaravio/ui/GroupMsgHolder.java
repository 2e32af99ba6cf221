/*
 * View holder for one group-message row. It looks up the icon, title, content and delete views
 * once and stores itself as the row view's tag. An adapter can then get it back with getTag
 * instead of repeating findViewById.
 */
package com.quaravio.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quaravio.arena.R;

final class GroupMsgHolder {
    TextView title;
    TextView content;
    ImageButton icon;
    ImageButton deleteButton;
    final GroupMsgAdapter owner;

    GroupMsgHolder(GroupMsgAdapter owner, final View view) {
        this.owner = owner;
        this.icon = (ImageButton)view.findViewById(R.id.groupmsg_icon);
        this.title = (TextView)view.findViewById(R.id.groupmsg_title);
        this.content = (TextView)view.findViewById(R.id.groupmsg_content);
        this.deleteButton = (ImageButton)view.findViewById(R.id.groupmsg_del);
        view.setTag(this);
    }
}

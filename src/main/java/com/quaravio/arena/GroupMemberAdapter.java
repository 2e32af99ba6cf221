/*
 * Lists a group's members in up to three sections: pending applicants (rank 1), members created
 * within the last 24 hours, and everyone else. Each non-empty section is preceded by a header row,
 * and getMember and getCount share that flat layout. Each member row is then styled by the
 * member's rank. Which action buttons appear depends on the viewer's guild role: 3 and 16 get
 * actions, 0 to 2 get none. Button clicks go back to the activity through MemberActionListener,
 * MemberProfileListener and RejectAllClickListener.
 */
package com.quaravio.arena;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaravio.model.RankedProfile;
import com.quaravio.ui.SeparatedButton;
import com.quaravio.util.BitmapCache;
import com.quaravio.util.TimeFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

final class GroupMemberAdapter extends BaseAdapter {
	
	private String selfName;
	private ArrayList applyList = new ArrayList();
	private ArrayList normalList = new ArrayList();
	private ArrayList newList = new ArrayList();
	final ViewGroupActivity activity;
	
	public GroupMemberAdapter(ViewGroupActivity ac, String self) {
		activity = ac;
		selfName = self;
	}
	
	/**
	 * A new listener is created on every bind, so a recycled button always acts on the member
	 * currently shown and not on the one it held before.
	 */
	private void bindAction(RankedProfile p, View view, int msg) {
		 
		view.setOnClickListener(new MemberActionListener(
				this, p, msg));
		
	}
	
	// Position 0 and the first row of every following non-empty section are headers (null).
	public RankedProfile getMember(int position) {
		int index;
		if (position == 0)
			return null;
		// Example with 2 applicants, 3 normal and 1 new member: positions 1 and 2 are applicants,
		// 3 is a header, 4 to 6 are normal, 7 is a header and 8 is new. Position 7 gives index 6,
		// then 6 - 2 = 4, then 3, then 3 - 3 = 0, which is a header.
		index = position - 1;
		if (applyList.isEmpty() == false) {
			if (index < applyList.size())
				return (RankedProfile) applyList.get(index);
			else {
				index -= applyList.size();
				
				// An index landing exactly on the slot after a section is that next section's
				// header.
				if (index == 0) return null;
				index--;
			}
		}
		
		if (normalList.isEmpty() == false) {
			if (index < normalList.size())
				return (RankedProfile) normalList.get(index);
			else {
				index -= normalList.size();
				if (index == 0) return null;
				index--;
			}
		}
		
		return (RankedProfile) newList.get(index);
	}
	
	public void setMembers(ArrayList members) {
		
		applyList.clear();
		normalList.clear();
		newList.clear();

			
		for (Iterator itor = members.iterator(); itor.hasNext(); ) {
			RankedProfile p = (RankedProfile) itor.next();
			// Applicants go first regardless of age; other members count as new when created less
			// than 86,400,000 ms (24 hours) before the game manager's elapsed time.
			if (p.getRank() == 1)
				applyList.add(p);
			else if ( activity.gameManager.getElapsedTime() - p.getCreated() 
				< 24 * 60 * 60 * 1000)
				newList.add(p);
			else normalList.add(p);
		}
		
		// Each section is sorted separately, so sorting never moves a member from one section to
		// another.
		Comparator comp = new MemberComparator(this);
		
		Collections.sort(applyList, comp);
		Collections.sort(normalList, comp);
		Collections.sort(newList, comp);
		
		notifyDataSetChanged();
	}
		

	@Override
	public int getCount() {
		int count = 0;

		// Each non-empty section adds one header row to its size, so empty sections take no rows
		// at all.
		if (applyList.isEmpty() == false) count += applyList.size() + 1;
		if (normalList.isEmpty() == false) count += normalList.size() + 1;
		if (newList.isEmpty() == false) count += newList.size() + 1;
		return count;
	}

	@Override
	public Object getItem(int position) {
		return getMember(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view;
		if (isEmpty()) return convertView;
		RankedProfile p = getMember(position);
		if (p == null) {
			String title;
			TextView title_view = new TextView(activity);
			title_view.setTextColor(0xFFFFFFFF);
		
			title_view.setTextSize(16);
			title_view.getPaint().setFakeBoldText(true);
			// Works out which section this header belongs to by subtracting the preceding
			// sections' sizes plus their headers. A negative result means the header belongs to
			// the section just subtracted.
			int index = position;
			boolean delete_enabled = false;
			if (applyList.isEmpty() == false) {
				index -= applyList.size()+1;
				if (index < 0)
					title = activity.getString(R.string.txt_msg_apply_group_members, applyList.size());
				else if (normalList.isEmpty() == false && index - (normalList.size()+1) < 0)
					title =
					activity.getString(R.string.txt_msg_normal_group_members, normalList.size());
				else
					title =
					activity.getString(R.string.txt_msg_new_group_members, newList.size());
			}
			else if (normalList.isEmpty() == false && index - (normalList.size()+1) < 0)
				title =
					activity.getString(R.string.txt_msg_normal_group_members, normalList.size());
			else
				title =
					activity.getString(R.string.txt_msg_new_group_members, newList.size());
				
			title_view.setText(title);
			title_view.setSingleLine(true);
			// Role 3 or 16 in the current game's record for this group allows the reject-all
			// button.
			int guild_role = activity.gameManager.getCurrentGame().getGroupRank(activity.groupId);
			switch (guild_role) {
			case 3:
			case 16:
				delete_enabled = true;
				break;
			}

			// The reject-all button sits only on the very first header, and only when that header
			// belongs to a non-empty applicant section.
			if (position > 0 || applyList.isEmpty() || delete_enabled == false) 
				view = title_view;
			else {
				SeparatedButton btn = new SeparatedButton(activity);
				btn.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(
						activity.getResources().getDimensionPixelSize(R.dimen.width_button_back),
						activity.getResources().getDimensionPixelSize(R.dimen.separated_button_height)));
				btn.setImageResource(R.drawable.reject_all);
				btn.setOnClickListener(new RejectAllClickListener(this));
				RelativeLayout layout = new RelativeLayout(activity);
				layout.addView(title_view);
				
				RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams( 
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				
				layout.addView(btn, param);
				view = layout;
			}
		}
		else {
			MemberViewHolder holder;
			// A recycled header is a plain TextView or layout with no holder tag, so it is not
			// reused and a fresh row is inflated instead.
			holder = (MemberViewHolder) (convertView == null ? null : convertView.getTag());
			if (holder == null) {
				view = View.inflate(activity, R.layout.friend_item, null);
				holder = new MemberViewHolder(this, view);
			}else view = convertView;

			// Rank picks the color scheme. The position label is shown only for rank 3 and rank
			// 16, each with its own text.
			switch (p.getRank()) {
			case 0:
			case 1:
			case 2:
				holder.nameView.setTextColor(activity.getResources().getColor(R.color.normal_color));
				holder.levelView.setTextColor(activity.getResources().getColor(R.color.normal_color));
				holder.titleView.setTextColor(activity.getResources().getColor(R.color.normal_color));
				holder.nameView.setText(p.getName());
				holder.levelView.setText("[" + activity.getString(R.string.txt_msg_level) + p.getLevel() + "]");
				holder.posView.setVisibility(View.GONE);
				break;
			case 3:
				holder.nameView.setTextColor(activity.getResources().getColor(R.color.admin_color));
				holder.levelView.setTextColor(activity.getResources().getColor(R.color.admin_color));
				holder.titleView.setTextColor(activity.getResources().getColor(R.color.admin_color));
				holder.posView.setTextColor(activity.getResources().getColor(R.color.admin_color));
				holder.nameView.setText(p.getName());
				holder.levelView.setText("[" + activity.getString(R.string.txt_msg_level) + p.getLevel() + "]");
				holder.posView.setText(activity.getString(R.string.txt_msg_pos_admin));
				holder.posView.setVisibility(View.VISIBLE);
				break;
			case 16:
				holder.nameView.setTextColor(activity.getResources().getColor(R.color.chairman_color));
				holder.levelView.setTextColor(activity.getResources().getColor(R.color.chairman_color));
				holder.titleView.setTextColor(activity.getResources().getColor(R.color.chairman_color));
				holder.posView.setTextColor(activity.getResources().getColor(R.color.chairman_color));
				holder.nameView.setText(p.getName());
				holder.levelView.setText("[" + activity.getString(R.string.txt_msg_level) + p.getLevel() + "]");
				holder.posView.setText(activity.getString(R.string.txt_msg_pos_chairman));
				holder.posView.setVisibility(View.VISIBLE);
				break;
			}
			
			// The status icon is a tinted bitmap chosen by how long ago the member was last seen.
			Bitmap bitmap = BitmapCache.loadTinted( TimeFormat.getAgeBucket(p.getLastSeen()) );
			holder.statusView.setImageBitmap(bitmap);
			
			
			// OS code 2 gets the Android flag, and every other value falls back to the Apple flag.
			switch (p.getOs()) {
			case 1:
				holder.flagView.setImageResource(R.drawable.apple2);
				break;
			case 2:
				holder.flagView.setImageResource(R.drawable.android2);
				break;
			default:
				holder.flagView.setImageResource(R.drawable.apple2);
			}
		

						
			// Applicants get no title. For others, getTotal values 3, 2 and 1 map to the general,
			// colonel and captain titles, and 0 removes the title from the layout.
			if (p.getRank() == 1)
				holder.titleView.setVisibility(View.INVISIBLE);
			else 
				switch (p.getTotal()) {
				case 3:
					holder.titleView.setText(activity.getString(R.string.txt_title_general).toLowerCase());
					holder.titleView.setVisibility(View.VISIBLE);
					break;
				case 2:
					holder.titleView.setText(activity.getString(R.string.txt_title_colonel).toLowerCase());
					holder.titleView.setVisibility(View.VISIBLE);
					break;
				case 1:
					holder.titleView.setText(activity.getString(R.string.txt_title_captain).toLowerCase());
					holder.titleView.setVisibility(View.VISIBLE);
					break;
				case 0:
					holder.titleView.setVisibility(View.GONE);
					break;
				}
				
			// Viewers with roles 0 to 2 get all three buttons hidden. Their title is pinned to the
			// right at 70 px wide, and the position label sits right-aligned when there is no
			// title or just left of the title otherwise.
			switch (activity.guildRole) {
			case 0:
			case 1:
			case 2:
				holder.thirdButton.setVisibility(View.INVISIBLE);
				holder.firstButton.setVisibility(View.INVISIBLE);
				holder.secondButton.setVisibility(View.INVISIBLE);
				RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams( 
					70, ViewGroup.LayoutParams.WRAP_CONTENT);
				param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				param.addRule(RelativeLayout.CENTER_VERTICAL);
				holder.titleView.setLayoutParams(param); 
				if (p.getTotal() == 0) {
					RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams( 
							70, ViewGroup.LayoutParams.WRAP_CONTENT);
					param1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					param1.addRule(RelativeLayout.CENTER_VERTICAL);
					holder.posView.setLayoutParams(param1);
				} else {
					RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams( 
							70, ViewGroup.LayoutParams.WRAP_CONTENT);
					param1.addRule(RelativeLayout.LEFT_OF, holder.titleView.getId());
					param1.addRule(RelativeLayout.CENTER_VERTICAL);
					holder.posView.setLayoutParams(param1);
				}
				break;
			case 3:
			case 16:
				holder.thirdButton.setVisibility(View.VISIBLE);
				holder.firstButton.setVisibility(View.VISIBLE);
				holder.secondButton.setVisibility(View.VISIBLE);
				break;	
			}
				
			// This second switch runs after the role switch and overrides its visibility for the
			// specific buttons each member rank uses.
			switch (p.getRank()) {
			case 1:
				holder.thirdButton.setVisibility(View.INVISIBLE);
				// Only roles 3 and 16 may act on applicants: confirm sends action 5 and refuse
				// sends action 4.
				if (activity.guildRole != 3 && activity.guildRole != 16) {
					holder.firstButton.setVisibility(View.INVISIBLE);
					holder.secondButton.setVisibility(View.INVISIBLE);
					break;
				}
				holder.firstButton.setVisibility(activity.guildRole == 
						2 ? View.INVISIBLE
								: View.VISIBLE);
				holder.firstButton.setImageResource(R.drawable.ic_confirm);
				bindAction(p, holder.firstButton, 5);
				
				holder.secondButton.setVisibility(activity.guildRole == 
						2 ? View.INVISIBLE
								: View.VISIBLE);
				holder.secondButton.setImageResource(R.drawable.ic_refuse);
				bindAction(p, holder.secondButton, 4);
				break;
			case 2:
				{
					int guild_role = activity.guildRole;
					switch (guild_role) {
					case 3:
						holder.firstButton.setVisibility(View.GONE);
						holder.secondButton.setVisibility(View.VISIBLE);
						holder.secondButton.setImageResource(R.drawable.ic_refuse);
						bindAction(p, holder.secondButton, 7);
						break;
					case 16:
						{
							holder.firstButton.setVisibility(View.VISIBLE);
							// The chairman's add-admin button (action 6) is hidden once the group
							// already has 2 or more admins. Its click binding is still set either
							// way.
							int count = activity.adminCount;
							if (count >= 2)
								holder.firstButton.setVisibility(View.GONE);
							else
								holder.firstButton.setImageResource(R.drawable.add_admin);
							bindAction(p, holder.firstButton, 6);
							holder.secondButton.setVisibility(View.VISIBLE);
							holder.secondButton.setImageResource(R.drawable.ic_refuse);
							bindAction(p, holder.secondButton, 7);
							break;
						}
					default:
						holder.firstButton.setVisibility(View.GONE);
						holder.secondButton.setVisibility(View.GONE);
						holder.thirdButton.setVisibility(View.INVISIBLE);
						break;
					}
					// Members created within the last 24 hours keep only the remove button, and
					// only for roles 3 and 16.
					if (activity.gameManager.getElapsedTime() - p.getCreated() < 24 * 60 * 60 * 1000) {
						holder.firstButton.setVisibility(View.INVISIBLE);
						holder.thirdButton.setVisibility(View.INVISIBLE);
						holder.secondButton.setVisibility((activity.guildRole == 
								3) 
								|| (activity.guildRole == 
								16)
								? View.VISIBLE : View.INVISIBLE);
					}
					break;
				}
			case 3:
				holder.firstButton.setVisibility(View.GONE);
				// Only the chairman (role 16) can dismiss an admin, using action 12.
				if (activity.guildRole == 16) {
					holder.secondButton.setVisibility(activity.guildRole == 
							2 
							? View.GONE : View.VISIBLE);
					holder.secondButton.setImageResource(R.drawable.dismiss);
					bindAction(p, holder.secondButton, 12);
				}else
					holder.secondButton.setVisibility(View.GONE);
				break;
			case 16:
				holder.firstButton.setVisibility(View.GONE);
				holder.secondButton.setVisibility(View.GONE);
				break;
			}
				
			// The third button always opens the member's title dialog, though the role switches
			// above decide whether it is visible.
			holder.thirdButton.setOnClickListener(new MemberProfileListener(this, p));
		 
		}
		return view;
	}
	
	@Override
	public boolean isEnabled(int index) {
		
		// Header rows and the viewer's own row, matched by getKey2 against selfName, cannot be
		// selected.
		RankedProfile p = getMember(index);
		if (p == null) return false;
	
		return p.getKey2().equals(selfName) == false;
	}
}

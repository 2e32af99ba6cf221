/*
 * Flattens three lists into one list view: the group's own challenges, challenges from others and
 * past wars. Each list is shown only when non-empty, and each is preceded by a header row.
 * getCount, getItem and getView share that layout, and getItem returns null for header rows so
 * getView can tell them apart. setData must run before the list is drawn, since every count reads
 * all three lists. Row click listeners hold this adapter and call the ArenaCallback set through
 * setListener.
 */
package com.quaravio.arena;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaravio.model.BattleRecord;
import com.quaravio.model.Slot;
import com.quaravio.request.ServerRequests;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public final class ChallengeListAdapter extends BaseAdapter {

  private Context context;
  /**
   * Package-private; OpenBattleListener reads both challenge lists to turn a row position into a
   * history index.
   */
  ArrayList myChallenges;
  ArrayList otherChallenges;
  private ArrayList historyWars;
  /**
   * Compared with 3 and 16 in getView to decide whether incoming challenges show accept and
   * surrender buttons.
   */
  private int challengeState;
  /**
   * Dereferenced by every row click listener, so it must be set before a row is tapped.
   */
  ArenaCallback listener;

  public ChallengeListAdapter(Context context) {
      this.context = context;
  }

  public final void setListener(ArenaCallback listener) {
    this.listener = listener;
  }

  public final void setData(ArrayList myChallenges, ArrayList otherChallenges, ArrayList historyWars, int challengeState) {
      this.myChallenges = myChallenges;
      this.otherChallenges = otherChallenges;
      this.historyWars = historyWars;
      this.challengeState = challengeState;
  }

  /**
   * Each non-empty section adds its size plus one header row, e.g. 2 own challenges, none from
   * others and 3 wars give 3 + 4 = 7 rows.
   */
  public final int getCount() {
    int count = 0;
    if (!myChallenges.isEmpty()){
      count+= (myChallenges.size()+1);
    }
    if(!otherChallenges.isEmpty()){
      count+= (otherChallenges.size()+1);
    }
    if(!historyWars.isEmpty()){
      count+= (historyWars.size()+1);
    }
    return count;
  }

  /**
   * Walks the sections in order, stepping past each header, and a header position yields null.
   * With 2 own challenges and 3 wars, positions 1 and 2 are own challenges, 3 is the war header,
   * and 4 maps to historyWars index 0.
   */
  public final Object getItem(int position) {
    if(position==0){
      return null;
    }else{
      position--;
    }
    if(!myChallenges.isEmpty()){
      if(position < myChallenges.size()){
        return myChallenges.get(position);
      }
      position-= myChallenges.size();
      if(position == 0){
       return null;
      }else{
        position--;
      }
    }
    if(!otherChallenges.isEmpty()){
       if(position < otherChallenges.size()){
        return otherChallenges.get(position);
      }
      position-= otherChallenges.size();
      if(position == 0){
       return null;
      }else{
        position--;
      }
    }
     return historyWars.get(position);
  }

  public final long getItemId(int position){
    return position;
  }

  /**
   * Each branch builds a fresh view rather than reusing convertView; when the adapter is empty,
   * convertView is handed back as is.
   */
  public final View getView(int position, View convertView, ViewGroup parent) {
    if (getCount() !=0) {
        Object item = getItem(position);
        View view = convertView;
        // A null item is a header. Its section is found by subtracting each non-empty section's
        // size plus one until the position goes negative, falling back to the wars header. With 2
        // own challenges, position 0 gives -3 and the own header, while position 3 gives 0 and
        // falls through.
        if(item==null){
          view = new TextView(context);
          TextView tv=(TextView)view;
          tv.setTextColor(Color.WHITE);
          tv.setTextSize(16);
          tv.getPaint().setFakeBoldText(true);
          String s = null;
          if(!myChallenges.isEmpty()){
            position -= myChallenges.size()+1;
            if(position < 0){
              s = context.getString(R.string.txt_my_challenge,myChallenges.size());
            }
          }
          if(s==null && !otherChallenges.isEmpty()){
            position -= otherChallenges.size()+1;
            if(position < 0){
              s = context.getString(R.string.txt_challenge_other,otherChallenges.size());
            }
          }
          if(s==null){
            s = context.getString(R.string.txt_history_war,historyWars.size());
          }
          tv.setText(s);
        }else if(item instanceof BattleRecord){
          BattleRecord battleRecord;
          TextView tv,stateView,tvOther,stateViewOther;
          ImageView accept,cancel;
          // Positions 1 to myChallenges.size() are own challenges, since position 0 is their
          // header; every later BattleRecord row is treated as an incoming challenge.
          if(position <= myChallenges.size()){
            battleRecord = (BattleRecord)getItem(position);
            view  = View.inflate(context,R.layout.my_challenge_item, null);
            tv = (TextView) view.findViewById(R.id.name_challenge);
            stateView = (TextView) view.findViewById(R.id.state);
            tv.setText(battleRecord.getDefender().getName());
            // The gap is handled as milliseconds: 5,400,000 gives hour 1 and min 30.
            long seconds = battleRecord.getTimestamp() - ServerRequests.getInstance().getElapsedTime();
            int hour = (int)(seconds/1000/60/60);
            int min =  (int)(seconds/1000/60)%60;
            if(battleRecord.getStatus()==1){
              stateView.setText(context.getString(R.string.txt_msg_war_wait,hour,min));
            }
            if(battleRecord.getStatus()==3) {
              // When less than 300,000 (five minutes) remains, a status-3 record reads as
              // battling; otherwise the remaining time is shown.
              if(seconds<5*60*1000){
                stateView.setText(context.getString(R.string.txt_msg_battling));
              }else{
                stateView.setText(context.getString(R.string.txt_msg_war_start,hour,min));
              }
            }
            stateView.setVisibility(View.VISIBLE);
            view.setOnClickListener(new OpenMyChallengeListener(this,battleRecord));
          }else{
            view = View.inflate(context,R.layout.other_challenge_item, null);
            battleRecord = (BattleRecord)getItem(position);
            tvOther = (TextView) view.findViewById(R.id.name_other_challenge);
            stateViewOther = (TextView) view.findViewById(R.id.state);
            accept = (ImageView)view.findViewById(R.id.accept);
            cancel = (ImageView)view.findViewById(R.id.surrender);
            tvOther.setText(battleRecord.getAttacker().getName());
            long seconds_other = battleRecord.getTimestamp() - ServerRequests.getInstance().getElapsedTime();
            int hour_other = (int)(seconds_other/1000/60/60);
            int min_other =  (int)(seconds_other/1000/60)%60;
             if(battleRecord.getStatus()==1){
              // other group challenge your group
              if(challengeState==3||challengeState==16){
                stateViewOther.setVisibility(View.GONE);
                accept.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.VISIBLE);
              }else{
                stateViewOther.setText(context.getString(R.string.txt_msg_war_wait,hour_other,min_other));
                stateViewOther.setVisibility(View.VISIBLE);
              }
             }
             if(battleRecord.getStatus()==3) {
              if(seconds_other<5*60*1000){
                stateViewOther.setText(context.getString(R.string.txt_msg_battling));
              }else{
                stateViewOther.setText(context.getString(R.string.txt_msg_war_start,hour_other,min_other));
              }
              stateViewOther.setVisibility(View.VISIBLE);
              accept.setVisibility(View.GONE);
              cancel.setVisibility(View.GONE);
            }
            // Accept and surrender listeners are attached whatever the status; only their
            // visibility changes above.
            accept.setOnClickListener(new AcceptChallengeListener(this,battleRecord));
            cancel.setOnClickListener(new SurrenderChallengeListener(this,battleRecord));
            view.setOnClickListener(new OpenOtherChallengeListener(this,battleRecord));

          }
        }else if(item instanceof Slot){
          view = View.inflate(context,R.layout.group_battle_item, null);
          TextView clanName = (TextView) view.findViewById(R.id.tv_war);
          TextView warTxt = (TextView)view.findViewById(R.id.time);
          TextView win = (TextView)view.findViewById(R.id.tv_win);
          TextView lose = (TextView)view.findViewById(R.id.tv_lose);
          Slot slot = (Slot)getItem(position);
          // The win text is followed by getIndex and the lose text by getTotal.
          win.setText(context.getString(R.string.txt_msg_battle_win)+ slot.getIndex());
          lose.setText(context.getString(R.string.txt_msg_battle_lose)+ slot.getTotal());
          clanName.setText(slot.getValue());
          SimpleDateFormat sdf = new SimpleDateFormat(context.getString(R.string.txt_msg_ymd));
          ArrayList<BattleRecord> recordList=slot.getItems();
          // The newest timestamp among the slot's records is shown as the war date. The search
          // starts from the first record, so the slot needs at least one.
          long max = recordList.get(0).getTimestamp();
          for(BattleRecord br:recordList){
            if(br.getTimestamp()>max){
              max = br.getTimestamp();
            }
          }
          warTxt.setText(sdf.format(max));
          // The raw adapter position is passed; OpenBattleListener converts it to a history index.
          view.setOnClickListener(new OpenBattleListener(this,position));
        }
        return view;
    } else {
        return convertView;
    }
  }
}

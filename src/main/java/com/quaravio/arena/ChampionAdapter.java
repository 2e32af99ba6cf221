/*
 * List adapter that shows ranked players on the contest screen, one row each with skin picture,
 * name, level and rank. The whole list is replaced through setContests, which also tells the
 * attached list to redraw. getView reuses recycled rows through a ChampionViewHolder kept in the
 * view tag. It binds a picture click listener that hands the row's player key back to the
 * activity.
 */
package com.quaravio.arena;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaravio.model.RankedPlayer2;
import com.quaravio.request.GameDataManager;
import com.quaravio.util.BitmapCache;

import java.util.ArrayList;

final class ChampionAdapter extends BaseAdapter
{
   final ContestActivity activity;
   /**
    * Starts empty, so getCount is 0 until setContests is called; setContests stores the list
    * reference it is given.
    */
   private ArrayList contests;
   private Context context;

   public ChampionAdapter(final ContestActivity activity, final Context context)
   {
      super();
      this.activity = activity;
      contests = new ArrayList();
      this.context = context;
   }

   private RankedPlayer2 getContest(final int i)
   {
      // Unchecked cast: each element must be a RankedPlayer2 or this throws ClassCastException.
      return (RankedPlayer2) contests.get(i);
   }

   public final void setContests(final ArrayList arraylist)
   {
      contests = arraylist;
      notifyDataSetChanged();
   }

   @Override
   public final int getCount()
   {
      return contests.size();
   }

   @Override
   public final Object getItem(final int i)
   {
      return getContest(i);
   }

   @Override
   public final long getItemId(final int i)
   {
      return i;
   }

   @Override
   public final View getView(final int i, View view, final ViewGroup viewgroup)
   {
      // With no items nothing is bound, and the incoming view, possibly null, is returned
      // unchanged.
      if (getCount() != 0)
      {
         ChampionViewHolder championviewholder;
         // A fresh row is inflated once and its child views cached in a holder set as the tag; a
         // recycled row reads the holder back and skips the findViewById lookups.
         if (view == null)
         {
            view = View.inflate(context, R.layout.champion_item, null);
            championviewholder = new ChampionViewHolder(this);
            championviewholder.picture = ((ImageView) view.findViewById(R.id.champion_pic));
            championviewholder.nameView = ((TextView) view.findViewById(R.id.name));
            championviewholder.levelView = ((TextView) view.findViewById(R.id.lv));
            championviewholder.idView = ((TextView) view.findViewById(R.id.contestId));
            view.setTag(championviewholder);
         }
         else
         {
            championviewholder = (ChampionViewHolder) view.getTag();
         }
         final RankedPlayer2 contest = getContest(i);
         // The skin is looked up through GameDataManager with the flag true, and its image path is
         // loaded through BitmapCache.
         championviewholder.picture.setImageBitmap(BitmapCache.loadImage(GameDataManager.getInstance().getSkin(contest.getSkin(), true).getImagePath()));
         championviewholder.nameView.setText(contest.getName());
         // Level text is the localized prefix followed directly by the number with no space; the
         // contest line puts a space between prefix and rank.
         championviewholder.levelView.setText((new StringBuilder(String.valueOf(context.getString(R.string.txt_msg_level)))).append(contest.getLevel()).toString());
         championviewholder.idView.setText((new StringBuilder(String.valueOf(context.getString(R.string.txt_msg_contest_no)))).append(" ").append(contest.getRank()).toString());
         // A new listener is set on every bind so a recycled row's picture reports its current
         // player, not the one it showed before.
         championviewholder.picture.setOnClickListener(new ChampionPicClickListener(this, contest));
      }
      return view;
   }
}

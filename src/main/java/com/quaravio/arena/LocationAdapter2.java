/*
 * Adapter for the location picker on the friends screen: the popular country list with an
 * all-locations entry at position 0. The selection lives in the activity's selectedLocation index,
 * which getView uses to tick one row and getSelectedLocation uses to return the chosen country.
 */
package com.quaravio.arena;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaravio.util.Country;
import com.quaravio.util.CountryList;

import java.util.ArrayList;

final class LocationAdapter2 extends BaseAdapter
{
   final FriendsActivity activity;
   private ArrayList locations;

   public LocationAdapter2(FriendsActivity activity1)
   {
      super();
      locations = new ArrayList();
      locations = CountryList.getPopularCountries();
      // Inserting at 0 shifts each popular country down by one, so index 0 is the entry with code
      // "ALL".
      locations.add(0, new Country("ALL", activity1.getString(R.string.txt_all_location)));
      activity = activity1;
   }

   /**
    * Linear search by country code that returns -1 when no entry matches; e.g. indexOfCode("ALL")
    * returns 0.
    */
   public final int indexOfCode(String s)
   {
      int i = 0;
      while (i < locations.size())
      {
         if (((Country) locations.get(i)).getCode().equals(s))
            return i;
         i++;
      }
      return -1;
   }

   public final Country getSelectedLocation()
   {
      // Throws IndexOutOfBoundsException when nothing is selected, since a negative
      // selectedLocation is not a valid index.
      return getLocation(activity.selectedLocation);
   }

   public final Country getLocation(int i)
   {
      return (Country) locations.get(i);
   }

   @Override
   public final int getCount()
   {
      return locations.size();
   }

   @Override
   public final Object getItem(int i)
   {
      return getLocation(i);
   }

   @Override
   public final long getItemId(int i)
   {
      return i;
   }

   @Override
   public final View getView(int i, View view, ViewGroup viewgroup)
   {
      if (view == null)
         view = View.inflate(activity.getApplicationContext(), R.layout.location_item, null);
      ImageView imageview = (ImageView) view.findViewById(R.id.select);
      TextView textview = (TextView) view.findViewById(R.id.country);
      TextView textview1 = (TextView) view.findViewById(R.id.other);
      Country country = getLocation(i);
      textview.setText(country.getName());
      // Visibilities are reset on every bind because rows are recycled.
      imageview.setVisibility(View.VISIBLE);
      textview.setVisibility(View.VISIBLE);
      textview1.setVisibility(View.GONE);
      if (activity.selectedLocation == i)
      {
         imageview.setImageResource(R.drawable.check_box_1);
         // The ticked icon is stored so FriendSelectListener can clear it on the next pick.
         activity.emptyIcon = imageview;
      }
      else
      {
         imageview.setImageResource(R.drawable.check_box_0);
      }
      return view;
   }
}

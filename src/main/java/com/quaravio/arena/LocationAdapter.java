/*
 * Supplies an Android list with one row per country from CountryList plus one extra "other" row at
 * position 20. getCount adds one for that row, and locationAt shifts later positions so they still
 * reach the right country. getView builds or reuses a row, shows only the "other" label at
 * position 20, and elsewhere shows the country name with a check image. The row whose position
 * equals account.locationIndex gets the checked image, and its image view is stored in
 * account.headerImage. The activity owns the selection, and selectedLocation reads it from there.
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

public final class LocationAdapter extends BaseAdapter {
    final AccountActivity account;
    private ArrayList locations = CountryList.getAllCountries();

    public LocationAdapter(AccountActivity account) {
        this.account = account;
    }

    // row 20 is the extra "other" row, so later rows shift back by one
    private Country locationAt(int index) {
        // Positions up to 20 read the list directly and positions above read one lower, so
        // position 21 reads index 20.
        return (Country) locations.get(index > 20 ? index - 1 : index);
    }

    public final Country selectedLocation() {
        return locationAt(this.account.locationIndex);
    }

    @Override
    public final int getCount() {
        // One more than the list size, for the "other" row.
        return locations.size() + 1;
    }

    @Override
    public final Object getItem(int position) {
        return locationAt(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v;
        // A recycled view is reused only when it is not a TextView; otherwise a fresh
        // location_item row is inflated.
        if (convertView != null && !(convertView instanceof TextView)) {
            v = convertView;
        } else {
            v = View.inflate(account.getApplicationContext(), R.layout.location_item, null);
        }


        ImageView vi = (ImageView) v.findViewById(R.id.select);
        TextView tv = (TextView) v.findViewById(R.id.country);
        tv.setText(locationAt(position).getName());


        TextView otherView = (TextView) v.findViewById(R.id.other);
        // Every visibility is set in both branches because rows are recycled, and an "other" row
        // may come back as a country row or the reverse.
        if (position == 20) {
            v.setBackgroundColor(0);
            vi.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
            otherView.setVisibility(View.VISIBLE);
        } else {
            v.setBackgroundResource(R.drawable.location_item_bg);
            if (account.locationIndex == position) {
                vi.setImageResource(R.drawable.check_box_1);
                // The activity keeps a handle to the checked row's image view so it can change it
                // later.
                account.headerImage = vi;
            } else {
                vi.setImageResource(R.drawable.check_box_0);
            }
            vi.setVisibility(View.VISIBLE);
            tv.setVisibility(View.VISIBLE);
            otherView.setVisibility(View.GONE);
        }
        return v;
    }
}

package com.quatedor.radar.speedcam.CountrySelector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quatedor.radar.speedcam.R;

import java.util.List;

/**
 * Rows of the country picker: the flag and the name; the current country (setCurrent) is shown
 * highlighted. The update flag and the timer preference the screen passes are not used by the rows.
 */
public class CountryListAdapter extends ArrayAdapter<CountrycodeActivity.CountryEntry> {

    public CountryListAdapter(Context context, List<CountrycodeActivity.CountryEntry> countries,
                              boolean updateMode, String timer) {
        super(context, R.layout.row_country, countries);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.row_country, parent, false);
        CountrycodeActivity.CountryEntry country = getItem(position);
        ((ImageView) row.findViewById(R.id.country_flag)).setImageDrawable(country.getFlag());
        ((TextView) row.findViewById(R.id.country_name)).setText(country.getName());
        row.setBackgroundColor(country.isCurrent()
                ? ContextCompat.getColor(getContext(), R.color.country_current_row) : 0);
        return row;
    }
}

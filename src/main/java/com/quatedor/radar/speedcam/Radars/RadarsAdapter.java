package com.quatedor.radar.speedcam.Radars;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.quatedor.radar.speedcam.R;

import java.util.List;

import unnamed.PrefsNames;

/**
 * Rows of the radar-type screen: the type's icon and a check box with its name. Toggling a row
 * saves the default-preference boolean keyed by the type's index ("0" to "4") that the map reads.
 */
public class RadarsAdapter extends ArrayAdapter<RadarsActivity.RadarItem> {

    public RadarsAdapter(Context context, List<RadarsActivity.RadarItem> items) {
        super(context, R.layout.row_radar_type, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.row_radar_type, parent, false);
        RadarsActivity.RadarItem item = getItem(position);
        ((ImageView) row.findViewById(R.id.radar_type_icon)).setImageDrawable(item.getIcon());
        CheckBox check = row.findViewById(R.id.radar_type_check);
        check.setOnCheckedChangeListener(null);
        check.setText(item.getName());
        check.setChecked(item.isChecked());
        check.setOnCheckedChangeListener((button, checked) -> PrefsNames.getDefaultPreferences(getContext()).edit()
                .putBoolean(Integer.toString(item.getIndex()), checked).apply());
        return row;
    }
}

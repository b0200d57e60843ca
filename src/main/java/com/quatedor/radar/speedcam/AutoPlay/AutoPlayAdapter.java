/*
 * Backs the auto-start picker's list with AppItem objects: each row's check box shows an item's
 * label and checked state, and every toggle is written back into that item, so the list itself
 * holds the user's picks.
 */
package com.quatedor.radar.speedcam.AutoPlay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import com.quatedor.radar.speedcam.R;

import java.util.List;

/**
 * Rows of the auto-start picker: a check box with the app's label. Checking a row marks its item.
 */
class AutoPlayAdapter extends ArrayAdapter<AutoPlayDialogActivity.AppItem> {

    AutoPlayAdapter(Context context, List<AutoPlayDialogActivity.AppItem> items) {
        super(context, R.layout.row_autoplay_app, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.row_autoplay_app, parent, false);
        AutoPlayDialogActivity.AppItem item = getItem(position);
        CheckBox check = row.findViewById(R.id.autoplay_app_check);
        // A recycled row still carries the listener of the item it showed before; without clearing
        // it, the setChecked below would mark that earlier item.
        check.setOnCheckedChangeListener(null);
        check.setText(item.getLabel());
        check.setChecked(item.isChecked());
        check.setOnCheckedChangeListener((button, checked) -> item.setChecked(checked));
        return row;
    }
}

/*
 * Backs the speed dialog's list, inflating a row_speed_item view for each SpeedItem and filling
 * its label.
 */
package com.quatedor.radar.speedcam.SpeedDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quatedor.radar.speedcam.R;

import java.util.List;

/** Rows of the speed dialog: each row shows its speed's label. */
public class SpeedDialogAdapter extends ArrayAdapter<SpeedDialogActivity.SpeedItem> {

    public SpeedDialogAdapter(Context context, List<SpeedDialogActivity.SpeedItem> items) {
        super(context, R.layout.row_speed_item, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as-is; the label is always rewritten, so no text from the row's
        // previous item stays visible.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.row_speed_item, parent, false);
        ((TextView) row.findViewById(R.id.speed_label)).setText(getItem(position).getLabel());
        return row;
    }
}

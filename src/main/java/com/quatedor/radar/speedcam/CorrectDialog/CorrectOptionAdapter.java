/*
 * Fills the correction dialog's list from CorrectOptionItem objects, reusing a row that scrolled
 * away when the list offers one and inflating a new row otherwise, then setting that option's icon
 * and label.
 */
package com.quatedor.radar.speedcam.CorrectDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatedor.radar.speedcam.R;

import java.util.List;

/** Rows of the correction dialog: each option's icon and label. */
public class CorrectOptionAdapter extends ArrayAdapter<CorrectDialogActivity.CorrectOptionItem> {

    public CorrectOptionAdapter(Context context, List<CorrectDialogActivity.CorrectOptionItem> options) {
        super(context, R.layout.row_dialog_option, options);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row keeps its old views, so the icon and label are always set again below.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.row_dialog_option, parent, false);
        CorrectDialogActivity.CorrectOptionItem option = getItem(position);
        ((ImageView) row.findViewById(R.id.option_icon)).setImageDrawable(option.getIcon());
        ((TextView) row.findViewById(R.id.option_label)).setText(option.getLabel());
        return row;
    }
}

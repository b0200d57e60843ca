/*
 * Backs the device picker's list with BluetoothDeviceItem objects: a recycled or new row shows a
 * device's name, address and selected state, and every toggle of its check box is written into
 * that item, so the list holds what is saved later.
 */
package com.quatedor.radar.speedcam.Bluetooth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quatedor.radar.speedcam.R;

import java.util.List;

/**
 * Rows of the device picker: a check box with the device name and the address below it. Checking
 * a row marks its item as selected.
 */
public class BluetoothDeviceAdapter extends ArrayAdapter<BluetoothDeviceItem> {

    public BluetoothDeviceAdapter(Context context, List<BluetoothDeviceItem> devices) {
        super(context, R.layout.row_bluetooth_device, devices);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.row_bluetooth_device, parent, false);
        BluetoothDeviceItem device = getItem(position);
        CheckBox check = row.findViewById(R.id.bluetooth_device_check);
        // Dropping the old listener first keeps setChecked from changing the device the recycled
        // row showed before.
        check.setOnCheckedChangeListener(null);
        check.setText(device.getName());
        check.setChecked(device.isSelected());
        check.setOnCheckedChangeListener((button, checked) -> device.setSelected(checked));
        ((TextView) row.findViewById(R.id.bluetooth_device_address)).setText(device.getAddress());
        return row;
    }
}

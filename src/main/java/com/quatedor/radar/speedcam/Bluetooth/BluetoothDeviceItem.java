package com.quatedor.radar.speedcam.Bluetooth;

/**
 * A bonded Bluetooth device in the picker: its name, its address and whether the user checked it.
 * Stored with Gson under "bluetoothList2", so the field names are the stored format.
 */
public class BluetoothDeviceItem {
    private final String name;
    private final String address;
    private boolean selected;

    public BluetoothDeviceItem(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

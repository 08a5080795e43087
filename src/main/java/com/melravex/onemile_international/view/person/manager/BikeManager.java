package com.melravex.onemile_international.view.person.manager;

import android.content.Context;

import com.melravex.onemile_international.entity.DeviceInfo;

import java.util.ArrayList;

/**
 * 设备管理: the signed-in user's bound bikes, as the server lists them (HomeFragment's device
 * query fills a new manager), and which one is selected.
 */
public class BikeManager {
    private final ArrayList<DeviceInfo> devices = new ArrayList<>();
    /**
     * -1 means no bike is chosen. getSelectedDevice treats any index outside the list the same
     * way.
     */
    private int selectedIndex = -1;

    public BikeManager(Context context) {
    }

    public ArrayList<DeviceInfo> getDevices() {
        return devices;
    }

    /**
     * Adds a bike, or replaces the entry with the same device id.
     */
    public void addDevice(DeviceInfo device) {
        for (int i = 0; i < devices.size(); i++) {
            // A device with a null id never matches an entry, so it is always appended.
            if (device.getDeviceId() != null && device.getDeviceId().equals(devices.get(i).getDeviceId())) {
                devices.set(i, device);
                return;
            }
        }
        devices.add(device);
    }

    public void removeDevice(DeviceInfo device) {
        int index = devices.indexOf(device);
        if (index < 0) {
            return;
        }
        devices.remove(index);
        // If an earlier entry is removed, the index shifts down so it keeps the same bike. If the
        // last entry was the selected one, the index moves to the new last entry. For example,
        // with [A,B,C] and 2 selected, removing C leaves 1 (B). Removing the only bike leaves -1.
        if (selectedIndex > index || selectedIndex >= devices.size()) {
            selectedIndex--;
        }
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * @return the selected bike, or null when none is selected
     */
    public DeviceInfo getSelectedDevice() {
        if (selectedIndex < 0 || selectedIndex >= devices.size()) {
            return null;
        }
        return devices.get(selectedIndex);
    }

    /**
     * Nothing to keep: the list is the server's, asked for again at each sign-in, and the chosen bike is kept per
     * rider under "DevId" plus the user id.
     */
    public void save() {
    }
}

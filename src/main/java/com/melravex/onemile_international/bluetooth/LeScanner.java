package com.melravex.onemile_international.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.UUID;

import com.melravex.onemile_international.permission2.LogUtil;

/**
 * Utility class for supporting Bluetooth Low-Energy device scanning.
 */
public abstract class LeScanner {
    private String tag = LeScanner.class.getName();
    private UUID[] serviceUuids;
    /**
     * Guarded by scanLock, since reassigning the Boolean would change its monitor.
     */
    private Boolean scanning = false;
    private final Object scanLock = new Object();
    private BluetoothAdapter.LeScanCallback scanCallback = new LeScanCallbackAdapter(this);

    /**
     * Empty constructor that can scan all LE devices.
     */
    public LeScanner() {
    }

    /**
     * Constructor that filters by service UUID.
     *
     * @param serviceUuids service UUIDs to look for.
     */
    public LeScanner(UUID[] serviceUuids) {
        this.serviceUuids = serviceUuids;
    }

    /**
     * This callback must be implemented to specify what to do with
     * the scanned Bluetooth LE devices.
     *
     * @param device     scanned device object.
     * @param scanRecord other information about the device.
     */
    public abstract void onDeviceFound(BluetoothDevice device, byte[] scanRecord);

    /**
     * Call this to initiate scanning.
     *
     * @return true if the scan is started successfully.
     */
    public boolean startScan() {
        synchronized (scanLock) {
            if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                // With the adapter off, scanning is forced false and startScan returns false.
                scanning = false;
            } else if (!scanning) {
                if (serviceUuids != null)
                    scanning = BluetoothAdapter.getDefaultAdapter().startLeScan(serviceUuids, scanCallback);
                else
                    scanning = BluetoothAdapter.getDefaultAdapter().startLeScan(scanCallback);
                LogUtil.log(tag, "startLeScan -- State：" + scanning);
            }
        }
        // Read outside the lock, so a concurrent stop may already have changed it.
        return scanning;
    }

    /**
     * Call this to stop a scan in progress.
     */
    public void stopScan() {
        synchronized (scanLock) {
            // stopLeScan is skipped while the adapter is off, but the flag is still cleared.
            if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                BluetoothAdapter.getDefaultAdapter().stopLeScan(scanCallback);
            }
            scanning = false;
        }
        LogUtil.log(tag, "stopLeScan -- State：" + scanning);
    }

    /**
     * Checks whether scanning is in operation.
     *
     * @return true if it is.
     */
    public boolean isScanning() {
        synchronized (scanLock) {
            return scanning;
        }
    }
}

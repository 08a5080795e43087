/*
 * Bridges the Android LeScanCallback to LeScanner, passing each result's device and scan record to
 * onDeviceFound and dropping the RSSI.
 */
package com.melravex.onemile_international.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

class LeScanCallbackAdapter implements BluetoothAdapter.LeScanCallback {
        final LeScanner scanner;

        LeScanCallbackAdapter(LeScanner scanner) {
            this.scanner = scanner;
        }

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            scanner.onDeviceFound(device, scanRecord);
        }
    }

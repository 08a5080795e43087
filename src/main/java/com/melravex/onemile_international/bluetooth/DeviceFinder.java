/*
 * Scan handler that stops scanning, connects and notifies the listener for a device whose name has
 * the protocol prefix and starts with the bound device name.
 */
package com.melravex.onemile_international.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.melravex.onemile_international.permission2.CommonUtils;
import com.melravex.onemile_international.permission2.LogUtil;

class DeviceFinder extends LeScanner {
    final BluetoothConnector connector;

    DeviceFinder(BluetoothConnector connector) {
        this.connector = connector;
    }

    @Override
    public void onDeviceFound(BluetoothDevice device, byte[] scanRecord) {
        LogUtil.log(connector.tag, "扫描到设备：" + device.getName());

        if (!CommonUtils.isEmptyString(device.getName()) && device.getName().startsWith(BleConstants.DEVICE_NAME_PREFIX)) {
            // Only a prefix is compared, so with deviceName "YL 12" a device named "YL 123" also
            // matches.
            if (device.getName().startsWith(connector.deviceName)) {
                stopScan();
                connector.connect(device);
                if (connector.listener != null) {
                    connector.listener.onDeviceFound();
                }
            }
        }
    }
}

/*
 * Retry loop run on the PeriodicWorker thread after each trigger: while the connector is active it
 * connects to the stored device or, with none stored, toggles scanning, sleeping RETRY_INTERVAL_MS
 * between passes.
 */
package com.melravex.onemile_international.bluetooth;

import com.melravex.onemile_international.permission2.LogUtil;

class ConnectPoller extends PeriodicWorker {
    final BluetoothConnector connector;

    ConnectPoller(BluetoothConnector connector) {
        this.connector = connector;
    }

    @Override
    public void execute() {
        while (connector.active) {
            LogUtil.log(connector.tag, "轮询操作：bluetoothDevice =" + connector.device);
            if (connector.device != null) {
                connector.connect(connector.device);
            } else {
                // A running scan is stopped on one pass and restarted on the next, so each scan
                // lasts about one interval.
                if (connector.scanner.isScanning()) {
                    connector.scanner.stopScan();
                } else if (!connector.scanner.isScanning()) {
                    connector.scanner.startScan();
                }
            }
            try {
                Thread.sleep(BluetoothConnector.RETRY_INTERVAL_MS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

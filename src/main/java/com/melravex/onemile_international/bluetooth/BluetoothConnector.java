/*
 * Manages one GATT connection to a device chosen by name. bind stores the name and code and
 * triggers a ConnectPoller, which calls connect with a known device or runs a DeviceFinder scan
 * until one is found. connect opens GATT with a GattCallback, which clears gattPending once the
 * service is found and reports writes, reads and notifications back through the package-visible
 * fields. Writes are serialized by writePending, so a new command is refused until the callback or
 * checkTimeout clears it. disconnect resets every connection flag and tells the listener.
 */
package com.melravex.onemile_international.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import com.melravex.onemile_international.permission2.CommonUtils;
import com.melravex.onemile_international.permission2.HexUtil;
import com.melravex.onemile_international.permission2.LogUtil;

import rx.Observable;

/**
 * Bluetooth connector.
 */
public class BluetoothConnector {

    /**
     * ConnectPoller sleeps this long between passes, so a timeout is noticed on the first pass
     * after it expires.
     */
    static final int RETRY_INTERVAL_MS = 4000;
    /**
     * Limit for both a pending connection and an unanswered write; with 4000 ms polling, a
     * connection started on a pass at t=0 is found overdue on the pass at t=8000.
     */
    private static final int TIMEOUT_MS = 6000;
    public String tag = BluetoothConnector.class.getSimpleName();
    ConnectionListener listener;
    BluetoothDevice device;
    BluetoothGatt gatt;
    String deviceName;
    boolean active;
    private boolean connecting;

    boolean gattPending;
    /**
     * Counts STATE_CONNECTED events since the last successful service discovery; checkTimeout
     * forgets the device once it exceeds 1.
     */
    int connectCount;
    private String bindCode;
    private long connectStartTime;
    private long lastWriteTime;
    private Context context;
    /**
     * worker thread keeping trying connection to the device.
     */
    private PeriodicWorker poller = new ConnectPoller(this);
    LeScanner scanner = new DeviceFinder(this);
    private BluetoothGattCallback gattCallback = new GattCallback(this);
    boolean writePending;
    boolean notifyEnabled;
    private String lastCommand;

    public BluetoothConnector(Context context) {
        this.context = context;
    }

    /**
     * While a connection is in progress this only checks timeouts, so repeated calls from the
     * poller do not open a second GATT; with the adapter off it tears down instead.
     */
    synchronized void connect(BluetoothDevice device) {
        if (connecting) {
            checkTimeout();
            return;
        } else if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            disconnect();
            return;
        }

        connecting = true;
        gattPending = true;
        this.device = device;
        gatt = device.connectGatt(context, false, gattCallback);
        connectStartTime = System.currentTimeMillis();
    }

    /**
     * Once services are found (gattPending false), the timer guards writes instead: a write
     * unanswered for over 6000 ms has writePending cleared so sending can resume. Otherwise an
     * overdue connection is dropped, and after more than one connected but never ready attempt the
     * stored device is forgotten so the poller scans again.
     */
    private synchronized void checkTimeout() {
        if (!gattPending) {
            if (System.currentTimeMillis() - lastWriteTime > TIMEOUT_MS) {
                writePending = false;
                lastWriteTime = System.currentTimeMillis();
            }
            return;
        }
        if (System.currentTimeMillis() - connectStartTime > TIMEOUT_MS) {
            LogUtil.log(tag, "轮询操作：超时，断开连接");
            if (connectCount > 1) {
                clearStoredDevice();
                connectCount = 0;
            } else {
                disconnect();
            }
        }
    }

    private synchronized void clearStoredDevice() {
        LogUtil.log(tag, "蓝牙已关闭，清除相关存储");
        device = null;
        disconnect();
    }

    /**
     * Works with no open GATT; clearing connecting lets the next poller pass connect again, and
     * the listener is told even if nothing was connected.
     */
    final synchronized void disconnect() {
        writePending = false;
        notifyEnabled = false;
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
        gatt = null;
        connecting = false;
        gattPending = false;
        if (listener != null)
            listener.onDisconnected();
    }

    public boolean enableNotification(UUID characterUuid) {
        return enableNotificationAndRead(characterUuid, false);
    }

    /**
     * Returns false without a GATT or service. Each descriptor is written with the
     * enable-notification value and the last descriptor write's result is returned; with no
     * descriptors the result is that of setCharacteristicNotification.
     */
    public boolean enableNotificationAndRead(UUID characterUuid, boolean isRead) {
        if (gatt == null) return false;

        BluetoothGattService srv = gatt.getService(BleConstants.SERVICE_UUID);
        if (srv == null) return false;
        BluetoothGattCharacteristic chara = srv.getCharacteristic(characterUuid);

        if (isRead) {
            gatt.readCharacteristic(chara);
        }

        boolean enabled = gatt.setCharacteristicNotification(chara, true);
        for (BluetoothGattDescriptor descriptor : chara.getDescriptors()) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            enabled = gatt.writeDescriptor(descriptor);
        }
        LogUtil.log(tag, "setNotification : " + characterUuid + ",enable=" + enabled);
        return enabled;
    }

    public synchronized boolean sendCommand(String data) {
        // Recorded before the write, so getLastCommand returns it even when the write is refused.
        this.lastCommand = data;
        return writeCommand(data, BleConstants.WRITE_CHARACTERISTIC_UUID);
    }

    /**
     * Returns false while a write is pending or without GATT, service or characteristic; message
     * is hex text turned into bytes, and a write the stack refuses closes the connection.
     */
    public synchronized boolean writeCommand(String message, UUID characterUuid) {
        if (writePending
                || gatt == null)
            return false;
        BluetoothGattService srv = gatt.getService(BleConstants.SERVICE_UUID);
        if (srv == null)
            return false;
        BluetoothGattCharacteristic chara = srv.getCharacteristic(BleConstants.WRITE_CHARACTERISTIC_UUID);
        if (chara == null)
            return false;

        chara.setValue(HexUtil.hexToBytes(message));
        // Stays true until a read or notification, a CMD_PREFIX_07 write callback, disconnect or
        // checkTimeout clears it.
        writePending = gatt.writeCharacteristic(chara);
        LogUtil.log(tag, "isGeting=" + writePending);
        if (!writePending) {
            LogUtil.log(tag, "write state fail close gatt");
            disconnect();
        } else {
            lastWriteTime = System.currentTimeMillis();
        }
        return writePending;
    }

    public void setListener(ConnectionListener listener) {
        this.listener = listener;
    }

    /**
     * Empty name or code is ignored; otherwise the poller is woken and loops until unbind clears
     * active.
     */
    public synchronized void bind(String deviceName, String bleCode) {
        if (CommonUtils.isEmptyString(deviceName) || CommonUtils.isEmptyString(bleCode)) {
            return;
        }
        this.deviceName = deviceName;
        this.bindCode = bleCode;
        active = true;
        poller.trigger();
    }

    /**
     * Clearing active ends the poller loop after its current sleep, and forgetting the device
     * makes a later bind start with a scan.
     */
    public synchronized void unbind() {
        active = false;
        clearStoredDevice();
    }

    public synchronized void close() {
        unbind();
        if (poller != null) {
            poller.stop();
        }
    }

    /**
     * Sends one second later on an RxJava timer; if a write is still pending then, sendCommand
     * returns false and the command is dropped.
     */
    public void sendTimeSync() {
        Observable.timer(1L, TimeUnit.SECONDS)
                .subscribe(new TimeSyncAction(this));
    }

    public void sendInitCommand() {
        Observable.timer(1L, TimeUnit.SECONDS)
                .subscribe(new InitAction(this));
    }

    public String getLastCommand() {
        return lastCommand;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public boolean isBluetoothEnabled() {
        return BluetoothAdapter.getDefaultAdapter().isEnabled();
    }
}

package com.melravex.stubs.bike;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the rider's bike: a BLE peripheral played on Robolectric's
 * Bluetooth shadows. It lives with the tests because the shadows are only on the test classpath.
 * <p>
 * While powered and not linked it answers the app's LE scans as "YL " + blueId. Linked, it offers
 * service 7000 with write characteristic 7001 and notify/read characteristic 7002, answers each
 * frame the app writes (AA04 switch/mode changes are applied to its own state and answered
 * AA0405 00/01, then reported in a fresh AA01), asks once for the time (AA0704B5) and notifies its
 * status (AA01) and battery (AA02) every second, its error codes, serial and activation date once.
 * Frames: "AA" type len payload checksum (byte sum mod 256). Like a real radio, every callback
 * reaches the app later, on the bike's own thread.
 */
public class StandInBike implements ShadowBluetoothDevice.BluetoothGattConnectionInterceptor {
    static final UUID SERVICE = UUID.fromString("00007000-61B2-21F8-BCE3-94EEA697F98C");
    static final UUID WRITE = UUID.fromString("00007001-61B2-21F8-BCE3-94EEA697F98C");
    static final UUID NOTIFY = UUID.fromString("00007002-61B2-21F8-BCE3-94EEA697F98C");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** State a run or test sets: switch byte, mode byte, speed in 0.1 km/h, mileage in km. */
    public volatile int switches = 0x06, mode = 0, speed = 250, mileage = 123;
    /** Percent, mV, mA (negative = discharging), 0.1 W, 0.1 degC twice, charge and full-charge counts. */
    public volatile int percent = 80, voltage = 36500, current = -1500, power = 1000, temperature1 = 260,
            temperature2 = 260, chargeTimes = 100, fullChargeTimes = 80;
    /** Controller, motor, battery and module code, one hex byte each. */
    public volatile String errorCodes = "00000000";
    public volatile String serial = "YL12345678";
    /** yy M d h m s */
    public volatile int[] activation = {24, 3, 20, 10, 30, 0};
    /** False makes the bike refuse AA04 commands (reply AA040501B4). */
    public volatile boolean acceptCommands = true;
    /** Every frame the app wrote, in order; the last AA07 payload is the time the bike was given. */
    public final List<String> received = new CopyOnWriteArrayList<>();

    private final BluetoothDevice device;
    private final ScheduledExecutorService radio = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "bike-radio");
        thread.setDaemon(true);
        return thread;
    });
    private volatile boolean powered;
    private volatile BluetoothGatt link;
    private volatile boolean notifying;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic writeChar, notifyChar;
    private int ticks;

    public StandInBike(String blueId) {
        int n = blueId.hashCode() & 0xFFFFFF; // an address of its own, so several bikes can be about at once
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(
                String.format("0C:1C:57:%02X:%02X:%02X", n >> 16, (n >> 8) & 0xFF, n & 0xFF));
        shadowOf(device).setName("YL " + blueId);
        shadowOf(device).setGattConnectionInterceptor(this);
        radio.scheduleWithFixedDelay(this::tick, 200, 500, TimeUnit.MILLISECONDS);
    }

    public void powerOn() {
        powered = true;
    }

    /** Drops the link as a bike going out of range does. */
    public void powerOff() {
        powered = false;
        radio.execute(() -> {
            if (link != null) {
                shadowOf(link).notifyDisconnection(device.getAddress());
            }
        });
    }

    public boolean isLinked() {
        return link != null && notifying;
    }

    @Override
    public void onNewGattConnection(BluetoothGatt gatt) {
        if (!powered) {
            return;
        }
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        writeChar = characteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        notifyChar = characteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        service.addCharacteristic(writeChar);
        service.addCharacteristic(notifyChar);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(writeChar);
        shadowOf(gatt).allowCharacteristicNotification(notifyChar);
        app = shadowOf(gatt).getGattCallback();
        shadowOf(gatt).setGattCallback(new Radio());
        radio.execute(() -> {
            link = gatt;
            notifying = false;
            ticks = 0;
            shadowOf(gatt).notifyConnection(device.getAddress());
        });
    }

    private static BluetoothGattCharacteristic characteristic(UUID uuid, int properties) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        c.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        return c;
    }

    /** Runs on the radio thread every half second. */
    private void tick() {
        try {
            if (powered && link == null) {
                for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(
                        shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())) {
                    // The signal strength is fixed at -60 and the scan record is empty. A real
                    // advertiser gives a measured, varying RSSI and sends its advertising bytes in
                    // the record.
                    scan.onLeScan(device, -60, new byte[0]);
                }
            } else if (isLinked() && ticks++ % 2 == 0) {
                if (ticks == 1) {
                    send(frame("03", errorCodes));
                    send(frame("05", ascii(serial)));
                    send(frame("06", bytes(activation)));
                    send(frame("07", ""));
                }
                send(status());
                send(battery());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** Handles one frame the app wrote; called on the writing thread, answers later on the radio. */
    private void onWrite(String frame) {
        received.add(frame);
        String type = frame.substring(2, 4);
        switch (type) {
            case "01": later(status()); break;
            case "02": later(battery()); break;
            case "05": later(frame("05", ascii(serial))); break;
            case "06": later(frame("06", bytes(activation))); break;
            // the app reads 7002 after writing these
            case "03": notifyChar.setValue(hex(frame("03", errorCodes))); break;
            case "08": notifyChar.setValue(hex(status())); break;
            case "04":
                if (acceptCommands) {
                    switches = Integer.parseInt(frame.substring(6, 8), 16);
                    mode = Integer.parseInt(frame.substring(8, 10), 16);
                }
                later(frame("04", acceptCommands ? "00" : "01"));
                if (acceptCommands) {
                    later(status());
                }
                break;
            default: break; // AA07: the time is kept in received, no reply
        }
    }

    private String status() {
        return frame("01", String.format("%02X%02X%04X%04X", switches, mode, speed, mileage));
    }

    private String battery() {
        return frame("02", String.format("%02X%04X%04X%04X%04X%04X%04X%04X", percent, voltage, current & 0xFFFF,
                power, temperature1 & 0xFFFF, temperature2 & 0xFFFF, chargeTimes, fullChargeTimes));
    }

    private void later(String frame) {
        air(() -> send(frame));
    }

    /** Runs on the radio thread after one connection interval, as a real link delivers. */
    private void air(Runnable task) {
        // Every callback here lags by a fixed 30 ms. A real link's connection interval is
        // negotiated, anywhere from 7.5 ms to 4 s.
        radio.schedule(task, 30, TimeUnit.MILLISECONDS);
    }

    /** Notifies the app with one frame; radio thread only. */
    private void send(String frame) {
        if (link == null || app == null) {
            return;
        }
        notifyChar.setValue(hex(frame));
        app.onCharacteristicChanged(link, notifyChar);
    }

    static String frame(String type, String payload) {
        String head = "AA" + type + String.format("%02X", payload.length() / 2 + 4) + payload;
        int sum = 0;
        for (byte b : hex(head)) {
            sum += b & 0xFF;
        }
        return head + String.format("%02X", sum & 0xFF);
    }

    private static String ascii(String text) {
        StringBuilder s = new StringBuilder();
        for (char c : text.toCharArray()) {
            s.append(String.format("%02X", (int) c));
        }
        return s.toString();
    }

    private static String bytes(int[] values) {
        StringBuilder s = new StringBuilder();
        for (int v : values) {
            s.append(String.format("%02X", v));
        }
        return s.toString();
    }

    private static byte[] hex(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    private static String text(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) {
            s.append(String.format("%02X", b & 0xFF));
        }
        return s.toString();
    }

    /**
     * Sits between the shadow GATT and the app's callback: sees what the app does, and hands each
     * callback on to the app later on the radio thread, as the Bluetooth stack does.
     */
    private class Radio extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                air(() -> {
                    if (link == gatt) {
                        link = null;
                    }
                });
            }
            air(() -> app.onConnectionStateChange(gatt, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            air(() -> app.onServicesDiscovered(gatt, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            air(() -> {
                notifying = true;
                app.onDescriptorWrite(gatt, descriptor, status);
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue();
            air(() -> {
                c.setValue(value);
                app.onCharacteristicWrite(gatt, c, status);
            });
            onWrite(text(value));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic c, byte[] value, int status) {
            air(() -> {
                c.setValue(value);
                app.onCharacteristicRead(gatt, c, value, status);
            });
        }
    }
}

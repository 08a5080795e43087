package com.melravex.onemile_international.bluetooth.core;

import com.melravex.onemile_international.bluetooth.message.Aa01Message;
import com.melravex.onemile_international.bluetooth.message.Aa02Message;
import com.melravex.onemile_international.bluetooth.message.Aa03Message;
import com.melravex.onemile_international.bluetooth.message.Aa05Message;
import com.melravex.onemile_international.bluetooth.message.Aa06Message;

/**
 * Keeps the latest frame of each type the bike sent. Written on Bluetooth threads, read by the
 * screens' handlers; each getter is null until its frame has arrived.
 */
public class BluetoothManager {
    /**
     * Created eagerly; getInstance returns this same object.
     */
    public static BluetoothManager instance = new BluetoothManager();

    /**
     * volatile so a frame saved on a Bluetooth thread is seen by the next read elsewhere; each
     * frame replaces the last whole.
     */
    private volatile Aa01Message statusInfo;
    private volatile Aa02Message batteryInfo;
    private volatile Aa03Message errorCodes;
    private volatile Aa05Message serialInfo;
    private volatile Aa06Message activationInfo;
    private volatile String text;

    public static BluetoothManager getInstance() {
        return instance;
    }

    public void saveAa01Message(Aa01Message message) {
        statusInfo = message;
    }

    public void saveAa02Message(Aa02Message message) {
        batteryInfo = message;
    }

    public void saveAa03Message(Aa03Message message) {
        errorCodes = message;
    }

    public void saveAa05Message(Aa05Message message) {
        serialInfo = message;
    }

    public void saveAa06Message(Aa06Message message) {
        activationInfo = message;
    }

    /**
     * Payload of a frame of any other type (e.g. an AA08 alarm).
     */
    public void saveText(String text) {
        // Each new frame overwrites the previous text; only the latest is kept.
        this.text = text;
    }

    public Aa01Message getStatusInfo() {
        return statusInfo;
    }

    public Aa02Message getBatteryInfo() {
        return batteryInfo;
    }

    public Aa03Message getErrorCodes() {
        return errorCodes;
    }

    public String getSerialNumber() {
        // Null until an AA05 frame has arrived.
        return serialInfo == null ? null : serialInfo.getSerialNumber();
    }

    public Aa06Message getActivationInfo() {
        return activationInfo;
    }
}

/*
 * Immutable holder for the serial number that ByteUtil.parseAa05 builds from an AA05 payload,
 * reading one ASCII character per byte.
 */
package com.melravex.onemile_international.bluetooth.message;

/**
 * AA05 frame: the bike's serial number.
 */
public class Aa05Message {
    private final String serialNumber;

    public Aa05Message(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    @Override
    public String toString() {
        return "serial=" + serialNumber;
    }
}

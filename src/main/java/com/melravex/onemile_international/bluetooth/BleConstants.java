/*
 * Holds the fixed values of the device protocol: the name prefix a scanned device must carry,
 * whole hex frames that are sent or matched after writes, the service and characteristic UUIDs
 * used for GATT access, and four-digit hex frame prefixes.
 */
package com.melravex.onemile_international.bluetooth;

import java.util.UUID;

/**
 * Constants for the Bluetooth LE device protocol.
 */

public class BleConstants {
    /**
     * DeviceFinder accepts only devices whose name begins with this prefix, and the prefix
     * includes the trailing space.
     */
    public static final String DEVICE_NAME_PREFIX = "YL ";

    public static final String REQUEST_FRAME_1 = "AA0104AF";
    public static final String REQUEST_FRAME_2 = "AA0204B0";
    public static final String REQUEST_FRAME_3 = "AA0504B3";
    public static final String REQUEST_FRAME_4 = "AA0604B4";

    /**
     * GattCallback compares each written frame with this and ACK_FRAME_03; a match enables
     * notification on the notify characteristic and reads it.
     */
    public static final String ACK_FRAME_08 = "AA0804B6";

    public static final String ACK_FRAME_03 = "AA0304B1";

    public static final UUID[] SCAN_SERVICE_UUIDS = new UUID[]{
            UUID.fromString("0000AABB-0000-1000-8000-00805F9B34FB")
    };
    public static final UUID SERVICE_UUID = UUID.fromString("00007000-61B2-21F8-BCE3-94EEA697F98C");
    /**
     * writeCommand looks up this characteristic for every write.
     */
    public static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("00007001-61B2-21F8-BCE3-94EEA697F98C");
    public static final UUID NOTIFY_CHARACTERISTIC_UUID = UUID.fromString("00007002-61B2-21F8-BCE3-94EEA697F98C");

    public static final String CMD_PREFIX_01 = "AA01";
    public static final String CMD_PREFIX_02 = "AA02";
    public static final String CMD_PREFIX_03 = "AA03";
    public static final String CMD_PREFIX_04 = "AA04";
    public static final String CMD_PREFIX_05 = "AA05";
    public static final String CMD_PREFIX_06 = "AA06";
    /**
     * A written frame starting with this clears writePending in GattCallback, without a read.
     */
    public static final String CMD_PREFIX_07 = "AA07";
    public static final String CMD_PREFIX_08 = "AA08";
}

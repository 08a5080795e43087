package com.melravex.onemile_international.bluetooth.protocol;

import java.util.Calendar;

import com.melravex.onemile_international.bluetooth.BleConstants;
import com.melravex.onemile_international.bluetooth.message.Aa01Message;
import com.melravex.onemile_international.bluetooth.message.Aa02Message;
import com.melravex.onemile_international.bluetooth.message.Aa03Message;
import com.melravex.onemile_international.bluetooth.message.Aa05Message;
import com.melravex.onemile_international.bluetooth.message.Aa06Message;

/**
 * Frames are hex text "AA" + type + length + payload + checksum, where the length counts every byte
 * of the frame and the checksum is the byte sum of the rest mod 256 (e.g. "AA0104" + "AF").
 * Multi-byte payload values are big-endian.
 */
public class ByteUtil {

    /**
     * Always two upper-case hex digits.
     */
    public static String checksum(String hex) {
        // An empty string gives "00", and a trailing odd digit is ignored.
        int sum = 0;
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            // Non-hex text throws NumberFormatException. Example: "AA0104" sums 0xAA + 0x01 + 0x04
            // = 0xAF.
            sum += Integer.parseInt(hex.substring(i, i + 2), 16);
        }
        // Only the low byte is kept, so 0xAA + 0x60 = 0x10A gives "0A".
        return String.format("%02X", sum & 0xFF);
    }

    public static boolean verifyChecksum(String hex, String checkSum) {
        // The comparison ignores case, so "af" matches "AF".
        return checksum(hex).equalsIgnoreCase(checkSum);
    }

    /**
     * No leading zeros, e.g. "06" gives "110".
     */
    public static String toBinaryString(String hex) {
        // Parses as an int, so text above 7FFFFFFF throws.
        return Integer.toBinaryString(Integer.parseInt(hex, 16));
    }

    /**
     * May give one digit, e.g. "00000101" gives "5".
     */
    public static String binaryToHex(String bits) {
        return Integer.toHexString(Integer.parseInt(bits, 2)).toUpperCase();
    }

    /**
     * The payload: the frame without its 3 header bytes and its checksum.
     */
    public static String decodeData(String frame) {
        // A frame shorter than 8 hex digits throws StringIndexOutOfBoundsException.
        return frame.substring(6, frame.length() - 2);
    }

    /**
     * Takes a frame without its checksum and gives its payload.
     */
    public static String parseDefault(String frame) {
        // Skips the 6 hex digits of "AA", the type and the length.
        return frame.substring(6);
    }

    /**
     * switch byte, mode byte, speed u16 (0.1 km/h), mileage u16 (km)
     */
    public static Aa01Message parseAa01(String data) {
        // The first two arguments are bytes 0 and 1; speed is bytes 2-3 and mileage bytes 4-5, so
        // at least 12 hex digits are needed. Example: "00FA" gives 250, which is 25.0 km/h.
        return new Aa01Message(data.substring(0, 2), data.substring(2, 4), u16(data, 2), u16(data, 4));
    }

    /**
     * percent u8, voltage u16 mV, current s16 mA, power u16 0.1 W, temperatures s16 0.1 degC,
     * charge count u16, full-charge count u16
     */
    public static Aa02Message parseAa02(String data) {
        // Reads bytes 0 to 14, so 30 hex digits are needed. The (short) casts turn 0x8000 and
        // above negative, e.g. FFF6 gives -10.
        return new Aa02Message(u8(data, 0), u16(data, 1), (short) u16(data, 3), u16(data, 5),
                (short) u16(data, 7), (short) u16(data, 9), u16(data, 11), u16(data, 13));
    }

    /**
     * controller, motor, battery and module code, one byte each
     */
    public static Aa03Message parseAa03(String data) {
        return new Aa03Message(data.substring(0, 2), data.substring(2, 4), data.substring(4, 6), data.substring(6, 8));
    }

    /**
     * ASCII serial number
     */
    public static Aa05Message parseAa05(String data) {
        StringBuilder serial = new StringBuilder();
        // A trailing odd digit is dropped, and each byte becomes the char with the same code.
        for (int i = 0; i < data.length() / 2; i++) {
            serial.append((char) u8(data, i));
        }
        return new Aa05Message(serial.toString());
    }

    /**
     * yy M d h m s, one byte each
     */
    public static Aa06Message parseAa06(String data) {
        // Each field is written without padding.
        return new Aa06Message("20" + u8(data, 0) + "." + u8(data, 1) + "." + u8(data, 2) + " "
                + u8(data, 3) + ":" + u8(data, 4) + ":" + u8(data, 5));
    }

    /**
     * The AA07 payload: yy M d h m s of the given time, one byte each.
     */
    public static String formatTime(long millis) {
        // Uses the device's default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Calendar months count from 0, hence the +1. The year is kept mod 100, so only its last
        // two digits are sent.
        return String.format("%02X%02X%02X%02X%02X%02X", calendar.get(Calendar.YEAR) % 100,
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
    }

    public static String buildTimeCommand(long millis) {
        // The length "0A" is 10 bytes: 3 header bytes (AA, type, length), 6 payload bytes and 1
        // checksum byte.
        String frame = BleConstants.CMD_PREFIX_07 + "0A" + formatTime(millis);
        return frame + checksum(frame);
    }

    /**
     * After this frame is written the app reads the notify characteristic and enables it.
     */
    public static String buildInitCommand() {
        return BleConstants.ACK_FRAME_08;
    }

    /**
     * index counts bytes, not hex digits: byte i is characters 2i and 2i+1.
     */
    private static int u8(String data, int index) {
        return Integer.parseInt(data.substring(2 * index, 2 * index + 2), 16);
    }

    private static int u16(String data, int index) {
        // Big-endian: "01F4" gives 0x01 << 8 | 0xF4 = 500.
        return (u8(data, index) << 8) | u8(data, index + 1);
    }
}

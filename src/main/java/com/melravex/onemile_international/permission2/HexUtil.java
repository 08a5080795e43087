package com.melravex.onemile_international.permission2;

/**
 * Hex text and bytes. Output is upper case, which the frame prefixes in BleConstants rely on.
 */
public class HexUtil {

    /**
     * "AA0104AF" becomes {0xAA, 0x01, 0x04, 0xAF}.
     */
    public static byte[] hexToBytes(String hex) {
        // Needs an even number of digits: an odd last digit is ignored, and a non-hex pair throws
        // NumberFormatException. Either case parses.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Two upper-case digits per byte: {0x0A, -1} becomes "0AFF".
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }
}

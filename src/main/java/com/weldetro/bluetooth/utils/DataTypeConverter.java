package com.weldetro.bluetooth.utils;

/**
 * Hex text of raw bytes, two upper-case digits per byte.
 */
public class DataTypeConverter {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private DataTypeConverter() {
    }

    public static String printHexBinary(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(HEX[(b >> 4) & 0xF]).append(HEX[b & 0xF]);
        }
        return sb.toString();
    }
}

/*
 * Formats raw bytes as text for logs and protocol values: spaced uppercase hex, packed lowercase
 * hex, or one char per byte.
 */
package com.evtebex.ota.utils;

public final class HexUtils {
    private static final char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();

    /**
     * Three chars per byte with a trailing space, e.g. {0x0A, 0xFF} gives "0A FF ".
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 3];

        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xFF;

            hexChars[i * 3] = HEX_ARRAY[v >>> 4];
            hexChars[i * 3 + 1] = HEX_ARRAY[v & 0x0F];
            hexChars[i * 3 + 2] = ' ';
        }

        return new String(hexChars);
    }

    /**
     * Lowercase and unseparated, padding single digits, e.g. {0x0A, 0xFF} gives "0aff".
     */
    public static String bytesToHex2(byte[] data) {
        StringBuilder result = new StringBuilder();
        for (byte element : data) {
            String tempString = Integer.toHexString(0xff & element);
            if (tempString.length() == 1) {
                result.append('0');
            }
            result.append(tempString);
        }
        return result.toString();
    }

    /**
     * Each signed byte is cast directly to char, so bytes of 0x80 and above become U+FF80..U+FFFF
     * rather than Latin-1 characters.
     */
    public static String hexByteToAscii(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte aByte : bytes) {
            sb.append((char) aByte);
        }
        return sb.toString();
    }
}

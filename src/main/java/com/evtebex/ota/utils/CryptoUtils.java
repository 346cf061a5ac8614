/*
 * Computes the 16-byte MD5 digest of a byte array, returning null instead of throwing if the MD5
 * algorithm is unavailable.
 */
package com.evtebex.ota.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class CryptoUtils {

    public static byte[] getMD5(byte[] data) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(data);

            return messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return null;
    }
}

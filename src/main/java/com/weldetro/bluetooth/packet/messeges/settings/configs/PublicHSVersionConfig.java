/*
 * Reads a headset version as two signed bytes, major at offset 1 and minor at offset 3 of the
 * payload, and compares it with a Double such as 3.1. The fractional part of the Double is scaled
 * to two digits, so the minor number is matched against hundredths, not tenths.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.List;

public class PublicHSVersionConfig extends HeadsetConfigs implements Comparable<Double> {
    private static final int FIRST_PART_OFFSET = 1;
    private static final int SECOND_PART_OFFSET = 3;
    private int major = 0;
    private int minor = 0;

    public PublicHSVersionConfig() {
        super();
    }

    public PublicHSVersionConfig(List<Byte> payload) {
        super(payload);
        // A non-empty payload must hold at least four bytes, or List.get throws
        // IndexOutOfBoundsException; bytes 0 and 2 are not read.
        if (mPayloadData != null && mPayloadData.size() != 0) {
            byte ver1 = mPayloadData.get(FIRST_PART_OFFSET);
            byte ver2 = mPayloadData.get(SECOND_PART_OFFSET);
            String version = ver1 + "." + ver2;
            major = ver1;
            minor = ver2;
            Log.d("HeadsetConfigs", "PublicHSVersionConfig " + version);
        }
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.publicHSVersion;
    }

    /**
     * A null argument throws NullPointerException when compareTo calls intValue on it.
     */
    public Boolean isMoreOrEqualTo(Double v) {
        return compareTo(v) >= 0;
    }

    @Override
    public int compareTo(Double v) {
        int thisMajor = major;
        // Rounding absorbs floating error in the scaled fraction: 3.1 gives round(0.1 × 100) = 10,
        // so major 3 with minor 10 compares equal while minor 1 compares lower; 3.05 gives 5.
        int thisDecimal = (int) Math.round((v - v.intValue()) * Math.pow(10, 2));
        if (thisMajor > v.intValue()) {
            return 1;
        } else if (thisMajor == v.intValue()) {
            if (minor == thisDecimal) {
                return 0;
            } else if (minor > thisDecimal) {
                return 1;
            } else if (minor < thisDecimal) {
                return -1;
            }
        }
        if (thisMajor < v.intValue()){
            return -1;
        }
        return 0;
    }
}

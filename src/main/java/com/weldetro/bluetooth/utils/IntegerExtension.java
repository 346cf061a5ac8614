package com.weldetro.bluetooth.utils;

import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Bit and word helpers of the CAIP9 records: 16-bit words are sent high byte first, and rider sets
 * are masks with one bit per rider id.
 */
public class IntegerExtension {

    private IntegerExtension() {
    }

    /** The 16-bit word of a high and a low byte, both read unsigned. */
    public static int makeWord(int msb, int lsb) {
        return ((msb & 0xFF) << 8) | (lsb & 0xFF);
    }

    /** The positions of the set bits of the low 16 bits, lowest first: 0x0005 gives [0, 2]. */
    public static List<Integer> getMembers(int word) {
        List<Integer> members = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            if ((word & (1 << i)) != 0) {
                members.add(i);
            }
        }
        return members;
    }

    /** Bits 0..7 of the byte by position. */
    public static SparseBooleanArray getBoolMap(byte value) {
        SparseBooleanArray result = new SparseBooleanArray();
        for (int i = 0; i < 8; i++) {
            result.put(i, (value & (1 << i)) != 0);
        }
        return result;
    }

    /** Bits 0..7 of the byte by position, as 1 or 0. */
    public static SparseIntArray getValues(byte value) {
        SparseIntArray result = new SparseIntArray();
        for (int i = 0; i < 8; i++) {
            result.put(i, (value >> i) & 1);
        }
        return result;
    }

    /** The mask with one bit set per id: [0, 2] gives 5. */
    public static int arrayToByte(List<Integer> ids) {
        int mask = 0;
        if (ids != null) {
            for (Integer id : ids) {
                mask |= 1 << id;
            }
        }
        return mask;
    }

    public static byte intToByteLsb(int value) {
        return (byte) (value & 0xFF);
    }

    public static byte intToByteMsb(int value) {
        return (byte) ((value >> 8) & 0xFF);
    }
}

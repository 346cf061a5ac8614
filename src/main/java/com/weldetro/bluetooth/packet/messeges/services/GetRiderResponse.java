package com.weldetro.bluetooth.packet.messeges.services;

import java.util.Arrays;

/**
 * The unit's answer to GetRider: a grouping service message (sub-type 3) whose record, after the
 * length byte at index 6, holds one rider.
 */
public class GetRiderResponse {

    private static final int SIZE_INDEX = 6;

    private final Rider mRider;

    public GetRiderResponse(byte[] bytes) {
        if (bytes.length <= SIZE_INDEX) {
            mRider = new Rider();
            return;
        }
        int end = Math.min(bytes.length, SIZE_INDEX + 1 + (bytes[SIZE_INDEX] & 0xFF));
        mRider = new Rider(Arrays.copyOfRange(bytes, SIZE_INDEX + 1, end), false);
    }

    public Rider getRider() {
        return mRider;
    }
}

package com.weldetro.bluetooth.packet.messeges.services;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.services.modules.SharingStatus;

/**
 * The FM sharing service message: the status byte sits at index 5, as in the other service
 * messages; a shorter message or an unknown byte leaves the status null.
 */
public class FMSharingService {

    private static final int STATUS_INDEX = 5;

    private SharingStatus mStatus;

    public FMSharingService(byte[] data) {
        if (data != null && data.length > STATUS_INDEX) {
            for (SharingStatus status : SharingStatus.values()) {
                if (status.getIndex() == data[STATUS_INDEX]) {
                    mStatus = status;
                }
            }
            Log.d("FMSharingService", "status " + mStatus);
        }
    }

    public SharingStatus getStatus() {
        return mStatus;
    }

    @Override
    public String toString() {
        return "FMSharingService " + mStatus;
    }
}

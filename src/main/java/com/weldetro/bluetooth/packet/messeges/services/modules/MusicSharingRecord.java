/*
 * Decodes byte 0 of a music sharing payload, with 0x00 as IDLE and 0x01 as ACTIVE, and reports the
 * module type MUSIC_SHARING. It declares its own nested SharingStatus, which inside this class
 * hides the package-level enum of the same name. As a result, getSharingStatus returns a different
 * type from the one FMSharingRecord returns.
 */
package com.weldetro.bluetooth.packet.messeges.services.modules;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateRecord;
import com.weldetro.bluetooth.packet.messeges.services.ModuleType;

import java.util.List;

public class MusicSharingRecord extends HeadsetStateRecord {

    private static final String TAG = "MusicSharingRecord";
    private static final int SHARING_INDEX = 0;

    private SharingStatus mSharingStatus;

    public MusicSharingRecord(List<Byte> records) {
        super(records);

        if (mPayloadData != null && mPayloadData.size() != 0) {
            // Any other byte matches no case and leaves the status null, just as an empty payload
            // does.
            switch (mPayloadData.get(SHARING_INDEX)) {
                case 0x00:
                    mSharingStatus = SharingStatus.IDLE;
                    break;
                case 0x01:
                    mSharingStatus = SharingStatus.ACTIVE;
                    break;
            }

            if (mSharingStatus != null) {
                Log.d(TAG, "mSharingStatus " + mSharingStatus.name());
            }
        }
    }

    @Override
    protected ModuleType getModuleType() {
        return ModuleType.MUSIC_SHARING;
    }

    public SharingStatus getSharingStatus() {
        return mSharingStatus;
    }

    /**
     * A separate type from the top-level SharingStatus; values of the two cannot be compared or
     * assigned to each other.
     */
    public enum SharingStatus {
        IDLE(0),
        ACTIVE(1);

        private final int mIndex;

        SharingStatus(int mIndex) {
            this.mIndex = mIndex;
        }

        public int getIndex() {
            return mIndex;
        }
    }
}

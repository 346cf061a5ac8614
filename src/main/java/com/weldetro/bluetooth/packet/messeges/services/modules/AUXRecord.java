/*
 * Decodes an AUX payload from its first byte: 0 maps to IDLE and 1 to ACTIVE. Any other value, or
 * a null or empty payload from the HeadsetStateRecord constructor, leaves the status null.
 * getModuleType tags the record as AUX.
 */
package com.weldetro.bluetooth.packet.messeges.services.modules;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateRecord;
import com.weldetro.bluetooth.packet.messeges.services.ModuleType;

import java.util.List;

public class AUXRecord extends HeadsetStateRecord {

    private static final String TAG = "AUXRecord";

    public AUXRecord(List<Byte> payload) {
        super(payload);
        if (mPayloadData != null && mPayloadData.size() != 0) {
            // There is no default branch, so an unknown code leaves mAUXStatus null, and the log
            // line below then prints "mAUXStatus null".
            switch (mPayloadData.get(AUX_INDEX)) {
                case 0:
                    mAUXStatus = AUXRecord.AUXStatus.IDLE;
                    break;
                case 1:
                    mAUXStatus = AUXStatus.ACTIVE;
                    break;
            }
            if (mAUXStatus != null) Log.d(TAG, "mAUXStatus" + mAUXStatus.name());
            else Log.d(TAG, "mAUXStatus null");
        }
    }


    public AUXStatus getAUXStatus() {
        return mAUXStatus;
    }

    private static final int AUX_INDEX = 0;     // 1 byte

    private enum AUXStatus {

        IDLE(0), ACTIVE(1);

        private final int mIndex;

        AUXStatus(int index) {
            this.mIndex = index;
        }

        public int getIndex() {
            return mIndex;
        }

    }

    private AUXStatus mAUXStatus;

    @Override
    protected ModuleType getModuleType() {
        return ModuleType.AUX;
    }
}

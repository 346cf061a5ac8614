/*
 * Reads two call-status bytes from an HFP payload: the primary line at index 0 and the secondary
 * at index 1. Each byte goes through getCallStatus, which maps 0x00 to IDLE and 0x01 to ACTIVE.
 * Any other value logs an error and yields null. Both results are stored once in the constructor
 * and returned by the two getters.
 */
package com.weldetro.bluetooth.packet.messeges.services.modules;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateRecord;
import com.weldetro.bluetooth.packet.messeges.services.ModuleType;

import java.util.List;

public class HFPRecord extends HeadsetStateRecord {

    private static final String TAG = "HFPRecord";
    private static final int PRIMARY_HFP_STATUS_INDEX = 0;
    private static final int SECONDARY_HFP_STATUS_INDEX = 1;

    private CallStatus mPrimaryHFPCallStatus;
    private CallStatus mSecondaryHFPCallStatus;

    /**
     * The indices match the status bytes, 0 for IDLE and 1 for ACTIVE.
     */
    private enum CallStatus {
        IDLE(0),
        ACTIVE(1);

        private final int mIndex;

        CallStatus(int mIndex) {
            this.mIndex = mIndex;
        }

        public int getIndex() {
            return mIndex;
        }
    }

    public HFPRecord(List<Byte> records) {
        super(records);

        // The guard only rules out an empty payload, but the secondary read at index 1 needs at
        // least two bytes.
        if (mPayloadData != null && mPayloadData.size() != 0) {
            mPrimaryHFPCallStatus = getCallStatus(mPayloadData, PRIMARY_HFP_STATUS_INDEX);
            mSecondaryHFPCallStatus = getCallStatus(mPayloadData, SECONDARY_HFP_STATUS_INDEX);

            if (mPrimaryHFPCallStatus != null) {
                Log.d(TAG, "mPrimaryHFPCallStatus " + mPrimaryHFPCallStatus.name());
            } else {
                Log.d(TAG, "mPrimaryHFPCallStatus null");
            }
            if (mSecondaryHFPCallStatus != null) {
                Log.d(TAG, "mSecondaryHFPCallStatus " + mSecondaryHFPCallStatus.name());
            } else {
                Log.d(TAG, "mSecondaryHFPCallStatus null");
            }
        }
    }

    /**
     * The second argument is the byte position to read, not a status value. An unknown byte
     * returns null after an error log, so callers must allow for null.
     */
    private CallStatus getCallStatus(List<Byte> mPayloadData, int status) {
        CallStatus callStatus;
        switch (mPayloadData.get(status)) {
            case 0x00:
                callStatus = CallStatus.IDLE;
                break;
            case 0x01:
                callStatus = CallStatus.ACTIVE;
                break;
            default:
                Log.e(TAG, "Not implemented call status");
                callStatus = null;
                break;
        }
        return callStatus;
    }

    @Override
    protected ModuleType getModuleType() {
        return ModuleType.HFP;
    }

    /**
     * Null when the payload was empty or the primary byte was not 0x00 or 0x01; the secondary
     * getter below behaves the same way.
     */
    public CallStatus getPrimaryHFPCallStatus() {
        return mPrimaryHFPCallStatus;
    }

    public CallStatus getSecondaryHFPCallStatus() {
        return mSecondaryHFPCallStatus;
    }
}

/*
 * Decodes an A2DP headset-state payload. Byte 0 gives the primary channel status and byte 1 the
 * secondary, each mapped from 0 to IDLE and from 1 to ACTIVE. mPayloadData comes from the
 * HeadsetStateRecord constructor; a null or empty payload leaves both statuses null. getModuleType
 * tags the record as A2DP.
 */
package com.weldetro.bluetooth.packet.messeges.services.modules;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateRecord;
import com.weldetro.bluetooth.packet.messeges.services.ModuleType;

import java.util.List;

public class A2DPRecord extends HeadsetStateRecord {

    private static final String TAG = "A2DPRecord";

    public A2DPRecord(List<Byte> payload) {
        super(payload);
        // Once the payload is non-empty, both index 0 and index 1 are read, so it must hold at
        // least two bytes.
        if (mPayloadData != null && mPayloadData.size() != 0) {
            mPrimaryChannelStreaming = getCallStatus(mPayloadData, PRIMARY_HFP_STATUS_INDEX);
            mSecondaryChannelStreaming = getCallStatus(mPayloadData, SECONDARY_HFP_STATUS_INDEX);
            if (mPrimaryChannelStreaming != null)
                Log.d(TAG, "mPrimaryChannelStreaming" + mPrimaryChannelStreaming.name());
            if (mSecondaryChannelStreaming != null)
                Log.d(TAG, "mSecondaryChannelStreaming" + mSecondaryChannelStreaming.name());
        }
    }

    private ChannelStatus getCallStatus(List<Byte> payload, int index) {
        // The Byte is unboxed for the switch. Any value other than 0 or 1 logs an error and falls
        // through to return null.
        switch (payload.get(index)) {
            case 0:
                return ChannelStatus.IDLE;
            case 1:
                return ChannelStatus.ACTIVE;
            default:
                Log.e(TAG,"Not implemented call status");
        }
        return null;
    }

    /**
     * Both getters return null when the matching byte was neither 0 nor 1, or when the payload was
     * empty.
     */
    public ChannelStatus getPrimaryChannelStreaming() {
        return mPrimaryChannelStreaming;
    }

    public ChannelStatus getSecondaryChannelStreaming() {
        return mSecondaryChannelStreaming;
    }

    private static final int PRIMARY_HFP_STATUS_INDEX = 0;      // 1 byte
    private static final int SECONDARY_HFP_STATUS_INDEX = 1;    // 1 byte

    /**
     * getIndex returns the same code that getCallStatus matches as a literal, but the decoding
     * does not use it.
     */
    private enum ChannelStatus {

        IDLE(0), ACTIVE(1);

        private final int mIndex;

        ChannelStatus(int index) {
            this.mIndex = index;
        }

        public int getIndex() {
            return mIndex;
        }

    }


    private ChannelStatus mPrimaryChannelStreaming;
    private ChannelStatus mSecondaryChannelStreaming;

    @Override
    protected ModuleType getModuleType() {
        return ModuleType.A2DP;
    }
}

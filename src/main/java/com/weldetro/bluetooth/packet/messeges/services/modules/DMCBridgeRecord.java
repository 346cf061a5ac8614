/*
 * Decodes a bridge payload from its first byte into BridgeState, with 0 as OFF and 1 as ON. An
 * unknown code, or a null or empty payload, leaves the state null. getModuleType tags the record
 * as BRIDGE.
 */
package com.weldetro.bluetooth.packet.messeges.services.modules;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateRecord;
import com.weldetro.bluetooth.packet.messeges.services.ModuleType;

import java.util.List;

public class DMCBridgeRecord extends HeadsetStateRecord {

    private static final String TAG = "DMCBridgeRecord";

    public DMCBridgeRecord(List<Byte> payload) {
        super(payload);
        if (mPayloadData != null && mPayloadData.size() != 0) {
            // Only 0 and 1 are handled; other codes leave mBridgeState null.
            switch (mPayloadData.get(STATE_INDEX)) {
                case 0:
                    mBridgeState = BridgeState.OFF;
                    break;
                case 1:
                    mBridgeState = BridgeState.ON;
                    break;
            }
            if (mBridgeState != null)
                Log.d(TAG, "mBridgeState " + mBridgeState.name());
            else Log.d(TAG, "mBridgeState null");
        }
    }

    public BridgeState getBridgeState() {
        return mBridgeState;
    }

    private static final int STATE_INDEX = 0;        // 1 byte

    /**
     * getIndex returns the same code that the constructor matches: OFF is 0 and ON is 1.
     */
    public enum BridgeState {

        OFF(0), ON(1);

        private final int mIndex;

        BridgeState(int index) {
            this.mIndex = index;
        }

        public int getIndex() {
            return mIndex;
        }
    }

    private BridgeState mBridgeState;

    @Override
    protected ModuleType getModuleType() {
        return ModuleType.BRIDGE;
    }
}

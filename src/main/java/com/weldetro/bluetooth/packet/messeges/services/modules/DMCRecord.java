/*
 * Decodes a DMC payload of two bytes. Byte 0 is the mode (0 legacy, 1 DMC) and byte 1 is the state
 * (0 ready, 1 talk, 2 MUTE). Each unknown code leaves only its own field null, and a null or empty
 * payload leaves both null. getModuleType tags the record as DMC.
 */
package com.weldetro.bluetooth.packet.messeges.services.modules;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateRecord;
import com.weldetro.bluetooth.packet.messeges.services.ModuleType;

import java.util.List;

public class DMCRecord extends HeadsetStateRecord {

    private static final String TAG = "DMCRecord";

    public DMCRecord(List<Byte> payload) {
        super(payload);
        // Once the payload is non-empty, index 1 is read as well, so it must hold at least two
        // bytes.
        if (mPayloadData != null && mPayloadData.size() != 0) {
            switch (mPayloadData.get(MODE_INDEX)) {
                case 0:
                    mMode = Mode.legacy;
                    break;
                case 1:
                    mMode = Mode.DMC;
                    break;
            }
            // The state is decoded independently of the mode, so a record in legacy mode can still
            // carry talk or MUTE.
            switch (mPayloadData.get(STATE_INDEX)) {
                case 0:
                    mState = State.ready;
                    break;
                case 1:
                    mState = State.talk;
                    break;
                case 2:
                    mState = State.MUTE;
                    break;
            }
            if (mMode != null) Log.d(TAG, "mMode " + mMode.name());
            else Log.d(TAG, "mMode null");
            if (mState != null) Log.d(TAG, "mState " + mState.name());
            else Log.d(TAG, "mState null");
        }
    }

    public Mode getMode() {
        return mMode;
    }

    public State getState() {
        return mState;
    }

    private static final int MODE_INDEX = 0;
    private static final int STATE_INDEX = 1;


    private enum Mode {

        legacy(0), DMC(1);

        private final int mIndex;

        Mode(int index) {
            this.mIndex = index;
        }

        public int getIndex() {
            return mIndex;
        }


    }

    /**
     * Each constant's index equals the byte that the constructor maps to it; for example, 2 maps
     * to MUTE.
     */
    public enum State {

        ready(0), talk(1), MUTE(2);

        private final int mIndex;

        State(int index) {
            this.mIndex = index;
        }

        public int getIndex() {
            return mIndex;
        }

    }

    private Mode mMode;
    private State mState;

    @Override
    protected ModuleType getModuleType() {
        return ModuleType.DMC;
    }
}

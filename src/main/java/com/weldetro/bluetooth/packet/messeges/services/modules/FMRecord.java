/*
 * Parses an FM radio state payload once, in the constructor, after super(records) has run. Byte 0
 * is the station id and byte 1 the stored flag. Bytes 2 and 3 are joined by
 * IntegerExtension.makeWord into a frequency in hundredths, and an optional byte 4 gives the
 * active mode. The getters return the decoded values. With a null or empty payload every field
 * keeps its default: station 0, null status and frequency, and FM_NOT_ACTIVE.
 */
package com.weldetro.bluetooth.packet.messeges.services.modules;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateRecord;
import com.weldetro.bluetooth.packet.messeges.services.ModuleType;
import com.weldetro.bluetooth.utils.IntegerExtension;

import java.util.List;

public class FMRecord extends HeadsetStateRecord {

    private static final String TAG = "FMRecord";
    private static final int STATION_ID_INDEX = 0;
    private static final int UPDATE_STATUS_INDEX = 1;
    private static final int FREQUENCY_EXTENDED_VALUE_INDEX = 2;
    private static final int FREQUENCY_MAIN_VALUE_INDEX = 3;
    private static final int FM_ACTIVE_INDEX = 4;

    private int mStationID;
    private UpdateStatus mUpdateStatus;
    /**
     * Boxed so it can stay null when no payload was parsed; otherwise it holds the word value
     * divided by 100.
     */
    private Double frequency;
    /**
     * Kept as the result when the payload has no byte 4.
     */
    private FMActiveMode mFMActiveMode = FMActiveMode.FM_NOT_ACTIVE;

    public FMRecord(List<Byte> records) {
        super(records);

        if (mPayloadData != null && mPayloadData.size() != 0) {
            // The signed byte widens to int, so station bytes 0x80-0xFF come out negative.
            mStationID = mPayloadData.get(STATION_ID_INDEX);
            // Only 0x01 means STORED; 0x00 and every other value decode as NOT_STORED.
            switch (mPayloadData.get(UPDATE_STATUS_INDEX)) {
                case 0x00:
                    mUpdateStatus = UpdateStatus.NOT_STORED;
                    break;
                case 0x01:
                    mUpdateStatus = UpdateStatus.STORED;
                    break;
                default:
                    mUpdateStatus = UpdateStatus.NOT_STORED;
                    break;
            }

            // Byte 4 is optional, so shorter payloads keep the FM_NOT_ACTIVE default.
            if (mPayloadData.size() > FM_ACTIVE_INDEX) {
                mFMActiveMode = getFMActiveMode(mPayloadData.get(FM_ACTIVE_INDEX));
            }
            // Bytes 2 and 3 are read without a size check, so the payload is assumed to hold at
            // least four bytes.
            byte mainValueFrequency = mPayloadData.get(FREQUENCY_MAIN_VALUE_INDEX);
            // Dividing by 100 turns hundredths into the displayed unit; for example, a word value
            // of 9870 gives 98.7.
            frequency = (double) IntegerExtension.makeWord(mPayloadData.get(FREQUENCY_EXTENDED_VALUE_INDEX), mainValueFrequency) / 100d;

            if (mUpdateStatus != null) {
                Log.d(TAG, "mUpdateStatus " + mUpdateStatus.name());
            }
            if (frequency != null) {
                Log.d(TAG, "frequency " + frequency);
            }
            Log.d(TAG, "mStationID " + mStationID);
            Log.d(TAG, "Is FmActive " + mFMActiveMode.name());
            }
    }

    @Override
    protected ModuleType getModuleType() {
        return ModuleType.FM;
    }

    public UpdateStatus getUpdateStatus() {
        return mUpdateStatus;
    }

    public int getStationID() {
        return mStationID;
    }

    public Double getFrequency() {
        return frequency;
    }

    public FMActiveMode getFmActiveMode() {
        return mFMActiveMode;
    }

    /**
     * Each index equals the status byte that decodes to it, 0 for NOT_STORED and 1 for STORED.
     */
    private enum UpdateStatus {
        NOT_STORED(0),
        STORED(1);

        private final int mIndex;

        UpdateStatus(int mIndex) {
            this.mIndex = mIndex;
        }

        public int getIndex() {
            return mIndex;
        }
    }

    /**
     * The indices 0 to 5 match the byte values that getFMActiveMode maps to each mode.
     */
    public enum FMActiveMode {
        FM_NOT_ACTIVE(0),
        FM_ACTIVE(1),
        FM_ACTIVE_SCAN_UP(2),
        FM_ACTIVE_SCAN_DOWN(3),
        FM_ACTIVE_AUTO_TUNE_UP(4),
        FM_ACTIVE_AUTO_TUNE_DOWN(5);

        private final int mIndex;

        FMActiveMode(int mIndex) {
            this.mIndex = mIndex;
        }

        public int getIndex() {
            return mIndex;
        }
    }

    /**
     * Reads payload byte 4 directly and maps 0-5 to the modes in declaration order; any other
     * value falls back to FM_NOT_ACTIVE.
     */
    private FMActiveMode getFMActiveMode(Byte activeByte) {
        switch (mPayloadData.get(FM_ACTIVE_INDEX)) {
            case 0:
                return FMActiveMode.FM_NOT_ACTIVE;
            case 1:
                return FMActiveMode.FM_ACTIVE;
            case 2:
                return FMActiveMode.FM_ACTIVE_SCAN_UP;
            case 3:
                return FMActiveMode.FM_ACTIVE_SCAN_DOWN;
            case 4:
                return FMActiveMode.FM_ACTIVE_AUTO_TUNE_UP;
            case 5:
                return FMActiveMode.FM_ACTIVE_AUTO_TUNE_DOWN;
            default:
                return FMActiveMode.FM_NOT_ACTIVE;
        }
    }
}

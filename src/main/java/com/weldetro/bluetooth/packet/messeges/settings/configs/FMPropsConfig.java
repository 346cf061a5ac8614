/*
 * Decodes the headset's FM capabilities from the first payload byte: which tuning region it uses
 * and whether station scanning is available. The constructor expands that byte with
 * IntegerExtension.getValues into a SparseIntArray and checks three fixed indexes (0, 1 and 4).
 * The getters return the parsed results, and the class has no setters, so it only reports what was
 * received.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;
import android.util.SparseIntArray;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;
import com.weldetro.bluetooth.utils.IntegerExtension;
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.FMRegion;

import java.util.Arrays;
import java.util.List;

public class FMPropsConfig extends HeadsetConfigs {
    private static final int WORLD_WIDE_INDEX   = 0;
    private static final int JAPAN_WIDE_INDEX   = 1;
    private static final int SCAN_SUPPORTING_INDEX = 4;


    /**
     * A fixed two-entry list that getAvailableFMRegionList returns as is. Arrays.asList makes it
     * fixed-size, so callers can't add or remove regions through it.
     */
    private final List<FMRegion> mFMRegions = Arrays.asList(FMRegion.WORLDWIDE, FMRegion.JAPAN);
    private FMRegion mFMRegion = FMRegion.NONE;
    private boolean                         isScanFuncSupported = false;

    public FMPropsConfig() {
    }

    public FMPropsConfig(List<Byte> payloadData) {
        super(payloadData);
        if (mPayloadData != null && mPayloadData.size() != 0) {
            SparseIntArray propValues = IntegerExtension.getValues(mPayloadData.get(0));
            // SparseIntArray.get returns 0 for a missing key. If both region indexes hold 1,
            // WORLDWIDE wins. If neither does, the region stays NONE.
            if (propValues.get(WORLD_WIDE_INDEX) == 1) {
                mFMRegion = FMRegion.WORLDWIDE;
            } else if (propValues.get(JAPAN_WIDE_INDEX) == 1) {
                mFMRegion = FMRegion.JAPAN;
            }

            isScanFuncSupported = propValues.get(SCAN_SUPPORTING_INDEX) == 1;
            Log.d("HeadsetConfigs", "mRegion " + mFMRegion.name());
            Log.d("HeadsetConfigs", "isScanFuncSupported " + isScanFuncSupported);
            Log.d("HeadsetConfigs", "FMPropsConfig " + propValues.toString());
        }
    }

    public FMRegion getRegion() {
        return mFMRegion;
    }

    public boolean isScanFuncSupported() {
        return isScanFuncSupported;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.fm_props;
    }

    public List<FMRegion> getAvailableFMRegionList() {
        return mFMRegions;
    }
}

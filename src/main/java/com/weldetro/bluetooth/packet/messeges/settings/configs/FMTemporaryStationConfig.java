/*
 * Decodes a received payload of temporary FM stations into six frequencies in MHz, using the same
 * layout and decoder as FMStationConfig. It has no setter, so it only reports what was received.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.Arrays;
import java.util.List;

public class FMTemporaryStationConfig extends HeadsetConfigs {

    private static final String TAG = "FMTemporaryConfig";
    private double[] stationsArray;

    public FMTemporaryStationConfig() {
    }

    public FMTemporaryStationConfig(List<Byte> payloadData) {
        super(payloadData);
        if (mPayloadData != null && mPayloadData.size() != 0) {

            // A null or empty payload leaves stationsArray null, so getStationsArray can return
            // null.
            stationsArray = FMStationConfig.makeFmStationArrayFromByteArray(mPayloadData);
            if (stationsArray != null) {
                Log.d(TAG, Arrays.toString(stationsArray));
            } else {
                Log.d(TAG,"stationsArray null");
            }
        }
    }

    public double[] getStationsArray() {
        return stationsArray;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.FMTemporaryStation;
    }

}

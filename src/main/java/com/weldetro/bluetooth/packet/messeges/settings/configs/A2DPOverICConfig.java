/*
 * Holds the on/off state of the A2DPOverIC setting and converts it to and from a one-byte payload
 * in which 0 means on and any other value means off.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.ArrayList;
import java.util.List;

public class A2DPOverICConfig extends HeadsetConfigs {
    /**
     * Defaults to false, so a config made by the no-argument constructor encodes as byte 1.
     */
    private boolean isICoverA2DP;

    public A2DPOverICConfig() {
        super();
    }
    public A2DPOverICConfig(boolean isEnabled) {
        super();
        isICoverA2DP = isEnabled;
    }

    public A2DPOverICConfig(List<Byte> payloadData) {
        super(payloadData);
        // A null or empty payload leaves the flag false; only the first byte is read.
        if (mPayloadData != null && mPayloadData.size() != 0) {
            isICoverA2DP = mPayloadData.get(0) == 0;
            Log.d("HeadsetConfigs", "A2DPOverICConfig " + isICoverA2DP);
        }
    }

    public boolean isICoverA2DP() {
        return isICoverA2DP;
    }

    public void setICoverA2DP(boolean ICoverA2DP) {
        this.isICoverA2DP = ICoverA2DP;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.A2DPOverIC;
    }

    @Override
    public List<Byte> getPayloadData() {
        byte data = (byte) (isICoverA2DP ? 0 : 1);

        List<Byte> byteList = new ArrayList<>();
        byteList.add(data);
        return byteList;
    }
}

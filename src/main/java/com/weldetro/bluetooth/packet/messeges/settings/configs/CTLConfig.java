/*
 * Holds the on/off state of the CTL setting. The constructor decodes it from a received payload,
 * setConfig changes it, and getPayloadData encodes it again as one byte (1 or 0).
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.ArrayList;
import java.util.List;

/**
 * HeadsetConfig of the CTL setting
 **/
public class CTLConfig extends HeadsetConfigs {

    private boolean isEnabled;

    public CTLConfig() {
    }

    public CTLConfig(List<Byte> payloadData) {
        super(payloadData);
        if (mPayloadData != null && mPayloadData.size() != 0) {
            // Only a first byte equal to 1 gives true. A 0 or any other value gives false.
            isEnabled = (mPayloadData.get(0) == 1);
            Log.d("HeadsetConfigs", "CTLConfig " + isEnabled);
        }
    }

    public void setConfig(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> list = new ArrayList<>();
        list.add((byte) (isEnabled ? 1 : 0));
        return list;
    }

    public boolean isEnabled() {
        return this.isEnabled;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.CTL;
    }
}

/*
 * Holds the cfpSpeechlessASRActive on/off flag and converts it to and from one payload byte in
 * which 0 means enabled, using the same inverted encoding in both directions.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.ArrayList;
import java.util.List;

public class CFPSpeechlessASRActiveConfig extends HeadsetConfigs {
    private boolean isEnabled;

    public CFPSpeechlessASRActiveConfig() {
        super();
    }

    public CFPSpeechlessASRActiveConfig(boolean isEnabled) {
        super();
        this.isEnabled = isEnabled;
    }

    public CFPSpeechlessASRActiveConfig(List<Byte> payloadData) {
        super(payloadData);
        if (mPayloadData != null && mPayloadData.size() != 0) {
            // Only the first byte counts: 0 gives true and any other value gives false, while a
            // null or empty payload leaves the flag false.
            isEnabled = mPayloadData.get(0) == 0;
            Log.d("HeadsetConfigs", "CFPSpeechlessASRActiveConfig " + isEnabled);
        }
    }

    public void setConfig(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    @Override
    public List<Byte> getPayloadData() {
        // For example, enabled writes byte 0 and disabled writes byte 1.
        int value = isEnabled ? 0 : 1;

        List<Byte> byteList = new ArrayList<>();
        byteList.add((byte) value);
        return byteList;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.cfpSpeechlessASRActive;
    }
}

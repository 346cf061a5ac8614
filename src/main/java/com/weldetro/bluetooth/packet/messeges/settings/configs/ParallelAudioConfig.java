/*
 * Holds one on/off headset setting, read from a received payload and written back as a one-byte
 * payload under the parallelAudio settings type; a stored byte of 1 means enabled.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.ArrayList;
import java.util.List;

public class ParallelAudioConfig extends HeadsetConfigs {
    private boolean isEnabled;

    public ParallelAudioConfig() {
        super();
    }

    public ParallelAudioConfig(List<Byte> payload) {
        super(payload);
        // With a null or empty payload the flag keeps its default false; any first byte other than
        // 1, such as 2 or -1, also reads as disabled.
        if (mPayloadData != null && mPayloadData.size() != 0) {
            isEnabled = mPayloadData.get(0) == 1;
            Log.d("HeadsetConfigs", "ParallelAudioConfig " + isEnabled);
        }
    }

    public ParallelAudioConfig(boolean isEnabled) {
        super();
        this.isEnabled = isEnabled;
    }

    public void setConfig(boolean enabled) {
        isEnabled = enabled;
    }

    @Override
    public List<Byte> getPayloadData() {
        // Builds a fresh list from the current flag instead of returning the received bytes, so a
        // change made through setConfig is what gets sent.
        List<Byte> list = new ArrayList<>();
        byte activeInt = isEnabled ? (byte)1 : (byte)0;
        list.add(activeInt);
        return list;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.parallelAudio;
    }
}

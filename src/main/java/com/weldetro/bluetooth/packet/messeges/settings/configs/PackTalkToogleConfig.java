/*
 * Reads whether DMC mode is on from the first payload byte, and reports it as
 * SettingsType.packtalkToogle.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.List;

public class PackTalkToogleConfig extends HeadsetConfigs {

    private boolean isDMCModeEnabled;

    public PackTalkToogleConfig() {
    }

    public PackTalkToogleConfig(List<Byte> payloadData) {
        super(payloadData);

        if (mPayloadData == null || mPayloadData.size() == 0) {
            return;
        }

        // Only a first byte of exactly 1 turns DMC mode on; any other value, or a null or empty
        // payload, leaves it false.
        isDMCModeEnabled = mPayloadData.get(0) == 1;
        Log.d("HeadsetConfigs", "PackTalkToogleConfig " + isDMCModeEnabled);
    }

    public boolean isDMCModeEnabled() {
        return isDMCModeEnabled;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.packtalkToogle;
    }
}

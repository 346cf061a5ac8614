/*
 * Reads whether the ICToPhone setting is on from the first payload byte, and reports it as
 * SettingsType.ICToPhone.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.List;

public class ICToPhoneConfig extends HeadsetConfigs {

    private boolean isEnabled;

    public ICToPhoneConfig() {
    }

    public ICToPhoneConfig(List<Byte> payloadData) {
        super(payloadData);

        if (mPayloadData == null || mPayloadData.size() == 0) {
            return;
        }

        // Only a first byte of exactly 1 means enabled; 0, any other value, or a null or empty
        // payload leaves isEnabled false.
        isEnabled = mPayloadData.get(0) == 1;
        Log.d("HeadsetConfigs", "ICToPhoneConfig " + isEnabled);
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.ICToPhone;
    }
}

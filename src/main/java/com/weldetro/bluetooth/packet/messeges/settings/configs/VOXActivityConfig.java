/*
 * Holds the VOX activity on/off flag with inverted encoding: a first payload byte of 0 reads as
 * enabled, and getPayloadData sends 0 when enabled and 1 when disabled, under the VOXActivity
 * settings type.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.ArrayList;
import java.util.List;

public class VOXActivityConfig extends HeadsetConfigs {
    private boolean isEnabled;

    public VOXActivityConfig(boolean enabled) {
        super();
        isEnabled = enabled;
    }

    public VOXActivityConfig() {
        super();
    }

    public VOXActivityConfig(List<Byte> payload) {
        super(payload);
        // A null or empty payload keeps the default false; any nonzero byte, such as 1, means
        // disabled.
        if (mPayloadData != null && mPayloadData.size() != 0) {
            isEnabled = mPayloadData.get(0) == 0;
            Log.d("HeadsetConfigs", "VOXActivityConfig " + isEnabled);
        }
    }

    @Override
    public List<Byte> getPayloadData() {
        // This inversion must match the constructor's test of byte 0, or reading a payload and
        // sending it back would flip the setting.
        List<Byte> list = new ArrayList<>();
        byte activeInt = isEnabled ? (byte)0 : (byte)1;
        list.add(activeInt);
        return list;
    }

    public void setConfig(boolean enabled) {
        isEnabled = enabled;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.VOXActivity;
    }
}

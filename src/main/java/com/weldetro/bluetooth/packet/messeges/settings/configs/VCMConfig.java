/*
 * Holds the VCM on/off setting with inverted encoding: a first payload byte of 0 means enabled,
 * and getPayloadData writes 0 for enabled and 1 for disabled. Instances can be copied through
 * clone.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.ArrayList;
import java.util.List;

public class VCMConfig extends HeadsetConfigs implements Cloneable {
    private boolean isEnabled;

    public VCMConfig(List<Byte> payload) {
        super(payload);
        // Any nonzero first byte, such as 1 or 2, reads as disabled; a null or empty payload
        // leaves the flag false.
        if (mPayloadData != null && mPayloadData.size() != 0) {
            isEnabled = mPayloadData.get(0) == 0;
            Log.d("HeadsetConfigs", "VCMConfig " + isEnabled);
        }
    }

    public VCMConfig(boolean isEnabled) {
        super();
        this.isEnabled = isEnabled;
    }

    public VCMConfig() {
        super();
    }

    public void setConfig(boolean enabled) {
        isEnabled = enabled;
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> list = new ArrayList<>();
        byte activeInt = isEnabled ? (byte)0 : (byte)1;
        list.add(activeInt);
        return list;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.VCM;
    }

    /**
     * If the call reaches Object.clone, the Cloneable marker lets it copy the fields instead of
     * throwing CloneNotSupportedException.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}

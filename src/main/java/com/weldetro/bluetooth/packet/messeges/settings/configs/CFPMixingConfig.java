/*
 * Read-only view of the cfpMixing setting, decoded from the first payload byte, where 0 means
 * enabled; the class has no setter and no encoder of its own.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.List;

public class CFPMixingConfig extends HeadsetConfigs {
    private boolean isEnabled;

    public CFPMixingConfig() {
        super();
    }

    public CFPMixingConfig(List<Byte> payloadData) {
        super(payloadData);
        // An empty payload leaves isEnabled false.
        if (mPayloadData.size() != 0) {
            isEnabled = mPayloadData.get(0) == 0;
            Log.d("HeadsetConfigs", "CFPMixingConfig " + isEnabled);
        }
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.cfpMixing;
    }

    public boolean isEnabled() {
        return isEnabled;
    }
}

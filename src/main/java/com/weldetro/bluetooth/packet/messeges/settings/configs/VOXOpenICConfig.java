/*
 * Reads which VOX action the headset uses from the first payload byte, 0 for startVC and 1 for
 * openIC, and exposes it through getVOX under the VOXOpenIC settings type; it adds no setter or
 * payload builder of its own.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.List;

public class VOXOpenICConfig extends HeadsetConfigs {
    private VOX mVOX;

    public VOXOpenICConfig() {
        super();
    }

    public VOXOpenICConfig(List<Byte> payload) {
        super(payload);
        if (mPayloadData != null && mPayloadData.size() != 0) {
            // Bytes other than 0 and 1 match no case, so mVOX stays null; getVOX then returns
            // null, as it also does after a null or empty payload.
            switch (mPayloadData.get(0)) {
                case 0:
                    mVOX = VOX.startVC;
                    break;

                case 1:
                    mVOX = VOX.openIC;
                    break;
            }

            if (mVOX != null) {
                Log.d("HeadsetConfigs", "VOXOpenICConfig " + mVOX.name());
            }
        }
    }

    public VOX getVOX() {
        return mVOX;
    }

    public enum VOX {
        startVC,
        openIC;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.VOXOpenIC;
    }
}

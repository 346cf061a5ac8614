/*
 * Reads the VOX priority channel from the first payload byte, mapping 0, 1 and 2 to Channel A, B
 * and C, and exposes it through getChannel under the VOXPriority settings type. It only reads:
 * nothing here sets the channel or builds a payload.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.List;

public class VOXPriorityConfig extends HeadsetConfigs {
    private Channel mChannel;

    public VOXPriorityConfig() {
        super();
    }

    public VOXPriorityConfig(List<Byte> payload) {
        super(payload);
        if (mPayloadData != null && mPayloadData.size() != 0) {
            // Any other byte, such as 3 or -1, matches no case and leaves mChannel null, as does a
            // null or empty payload.
            switch (mPayloadData.get(0)) {
                case 0:
                    mChannel = Channel.A;
                    break;

                case 1:
                    mChannel = Channel.B;
                    break;

                case 2:
                    mChannel = Channel.C;
                    break;
            }

            if (mChannel != null) {
                Log.d("HeadsetConfigs", "VOXPriorityConfig " + mChannel.name());
            }
        }
    }

    public Channel getChannel() {
        return mChannel;
    }

    public enum Channel {
        A,
        B,
        C;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.VOXPriority;
    }
}

/*
 * Decodes the first payload byte of a headset state record into an equalizer Profile, reading the
 * inherited mPayloadData after super(records) returns. Bytes 0x00 to 0x03 select IDLE and the
 * three profiles. Any other byte, or an empty payload, leaves the profile null, and getProfile
 * returns that. The record reports itself as module type BRIDGE.
 */
package com.weldetro.bluetooth.packet.messeges.services.modules;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.Profile;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateRecord;
import com.weldetro.bluetooth.packet.messeges.services.ModuleType;

import java.util.List;

public class EqualizerProfile extends HeadsetStateRecord {

    private static final String TAG = "EqualizerProfile";
    private static final int STATE_INDEX = 0;

    private Profile mProfile;

    public EqualizerProfile(List<Byte> records) {
        super(records);

        if (mPayloadData != null  && mPayloadData.size() != 0) {
            // Only the first byte is read and any extra bytes are ignored; a value outside
            // 0x00-0x03 matches no case, so mProfile stays null.
            switch (mPayloadData.get(STATE_INDEX)) {
                case 0x00:
                    mProfile = Profile.IDLE;
                    break;
                case 0x01:
                    mProfile = Profile.PROFILE_ONE;
                    break;
                case 0x02:
                    mProfile = Profile.PROFILE_TWO;
                    break;
                case 0x03:
                    mProfile = Profile.PROFILE_THREE;
                    break;
                }

            if (mProfile != null) {
                Log.d(TAG, "mProfile " + mProfile.name());
            } else {
                Log.d(TAG, "mProfile null");
            }

        }
    }

    @Override
    protected ModuleType getModuleType() {
        // Routing by module type sees this record as BRIDGE, not as an equalizer-specific type.
        return ModuleType.BRIDGE;
    }

    public Profile getProfile() {
        return mProfile;
    }
}

/*
 * Decodes a device letter and the headset's software and flash version numbers from a payload of
 * at least eight bytes at fixed offsets. The constructor copies each byte into its own field, and
 * the getters return those fields. Nothing is encoded back, and byte 4 is not read.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.List;

public class HSSWVersion extends HeadsetConfigs {

    private static final int DEVICE_LETTER = 0;
    private static final int VERSION = 1;
    private static final int SUB_VERSION = 2;
    private static final int SW_VERSION = 3;
    private static final int FLASH_VERSION = 5;
    private static final int FLASH_SUB_VERSION = 6;
    private static final int FLASH_REVISION = 7;

    /**
     * Null when byte 0 is neither 'Q' nor 'T'.
     */
    private DeviceLetter mDeviceLetter;
    private int mVersion;
    private int mSubVersion;
    private int mSwVersion;
    private int mFlashVersion;
    private int mFlashSubVersion;
    private int mFlashRevision;

    public HSSWVersion() {
    }

    public HSSWVersion(List<Byte> payloadData) {
        super(payloadData);

        // mPayloadData must be non-null here. With fewer than eight bytes, every field keeps its
        // default: a null letter and zero numbers.
        if (mPayloadData.size() != 0 && mPayloadData.size() > 7) {
            // Byte 0 is read as a character code, for example 0x51 gives "Q".
            String c =  Character.toString ((char) mPayloadData.get(DEVICE_LETTER).intValue());
            switch (c) {
                case "Q":
                    mDeviceLetter = DeviceLetter.Q;
                    break;
                case "T":
                    mDeviceLetter = DeviceLetter.T;
                    break;
            }

            // Each Byte is unboxed as a signed value, so bytes above 0x7F come out negative, for
            // example 0x81 becomes -127.
            mVersion = mPayloadData.get(VERSION);
            mSubVersion = mPayloadData.get(SUB_VERSION);
            mSwVersion = mPayloadData.get(SW_VERSION);
            mFlashVersion = mPayloadData.get(FLASH_VERSION);
            mFlashSubVersion = mPayloadData.get(FLASH_SUB_VERSION);
            mFlashRevision = mPayloadData.get(FLASH_REVISION);

            Log.d("HeadsetConfigs", "HSSWVersion mDeviceLetter " + mDeviceLetter +
                       "\nmVersion " + mVersion +
                       "\nmSubVersion " + mSubVersion +
                       "\nmSwVersion " + mSwVersion +
                       "\nmFlashVersion " + mFlashVersion +
                       "\nmFlashSubVersion " + mFlashSubVersion +
                       "\nmFlashRevision " + mFlashRevision + "\n");
        }
    }
    public DeviceLetter getDeviceLetter() {
        return mDeviceLetter;
    }

    public int getVersion() {
        return mVersion;
    }

    public int getSubVersion() {
        return mSubVersion;
    }

    public int getSwVersion() {
        return mSwVersion;
    }

    public int getFlashVersion() {
        return mFlashVersion;
    }

    public int getFlashSubVersion() {
        return mFlashSubVersion;
    }

    public int getFlashRevision() {
        return mFlashRevision;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.hsSW;
    }

    public enum DeviceLetter {
        Q, T
    }
}

/*
 * Decodes a version record from a payload: a device letter and several version numbers, each read
 * from a fixed byte offset. Nothing is decoded unless the payload holds at least 16 bytes, so a
 * shorter one leaves the letter null and every number 0. Only getters are offered.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.List;

public class CFPSWVersionConfig extends HeadsetConfigs {
    public enum DeviceLetter {
        Q, T
    }

    /**
     * Byte offsets into the payload. They are not in field order, since RESERVED at 4 sits between
     * VERSION at 3 and SUB_VERSION at 5, and offsets such as 0, 2 and 6 are never read.
     */
    private static final int DEVICE_LETTER = 1;
    private static final int VERSION = 3;
    private static final int SUB_VERSION = 5;
    private static final int RESERVED = 4;
    private static final int SW_REVISION = 7;
    private static final int FLASH_VERSION = 11;
    private static final int FLASH_SUB_VERSION = 13;
    private static final int FLASH_REVISION = 15;

    private DeviceLetter mDeviceLetter;
    private int mVersion;
    private int mSubVersion;
    private int reserved;
    private int mSwRevision;
    private int mFlashVersion;
    private int mFlashSubVersion;
    private int mFlashRevision;

    public CFPSWVersionConfig() {
        super();
    }

    public CFPSWVersionConfig(List<Byte> payloadData) {
        super(payloadData);
        if (mPayloadData != null && mPayloadData.size() != 0) {
            // FLASH_REVISION is the highest offset read, so a size greater than 15 keeps every get
            // below in range.
            if (mPayloadData.size() > FLASH_REVISION) {
                // The byte is cast straight to char, so a negative byte sign-extends to a char
                // near 0xFFFF, which matches neither letter.
                String deviceLetter = Character.toString((char) mPayloadData.get(DEVICE_LETTER).byteValue());

                // Any byte other than the characters Q or T leaves mDeviceLetter null.
                switch (deviceLetter) {
                    case "Q":
                        mDeviceLetter = DeviceLetter.Q;
                        break;
                    case "T":
                        mDeviceLetter = DeviceLetter.T;
                        break;
                }

                // Masking with 0xFF reads each byte unsigned, giving 0 to 255; byte -1, for
                // example, becomes 255.
                mVersion = mPayloadData.get(VERSION) & 0xFF;
                mSubVersion = mPayloadData.get(SUB_VERSION) & 0xFF;
                mSwRevision = mPayloadData.get(SW_REVISION) & 0xFF;

                reserved = mPayloadData.get(RESERVED) & 0xFF;

                mFlashVersion = mPayloadData.get(FLASH_VERSION) & 0xFF;
                mFlashSubVersion = mPayloadData.get(FLASH_SUB_VERSION) & 0xFF;
                mFlashRevision = mPayloadData.get(FLASH_REVISION) & 0xFF;

                Log.d("HeadsetConfigs", "CFPSWVersionConfig mDeviceLetter " + mDeviceLetter + "\n" +
                        "mVersion " + mVersion + "\n" +
                        "mSubVersion " + mSubVersion + "\n" +
                        "reserved " + reserved + "\n" +
                        "mSwRevision " + mSwRevision + "\n" +
                        "mFlashVersion " + mFlashVersion + "\n" +
                        "mFlashSubVersion " + mFlashSubVersion + "\n" +
                        "mFlashRevision " + mFlashRevision + "\n");
            }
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

    public int getSwRevision() {
        return mSwRevision;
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
        return SettingsType.cfpSWVersionConfig;
    }
}

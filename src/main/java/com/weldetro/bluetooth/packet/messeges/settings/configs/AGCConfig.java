/*
 * Holds the AGC sensitivity level and translates between it and a one-byte payload. Incoming bytes
 * map through the constants below, while getPayloadData writes whatever byte the AGCSensitivity
 * value supplies.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.AGCSensitivity;

import java.util.ArrayList;
import java.util.List;

public class AGCConfig extends HeadsetConfigs {
    /**
     * Byte codes for the payload; of these, only MEDIUM, LOW, HIGH and OFF are matched when
     * decoding.
     */
    private static final int MEDIUM = 0;
    private static final int LOW = 1;
    private static final int HIGH = 2;
    private static final int SCHUBERTH = 3;
    private static final int MAX = 4;
    private static final int OFF = 7;
    private AGCSensitivity mStatus;

    public AGCConfig() {
        super();
    }

    public AGCConfig(AGCSensitivity status) {
        super();

        mStatus = status;
    }

    public AGCConfig(List<Byte> payloadData) {
        super(payloadData);

        if (mPayloadData != null && mPayloadData.size() != 0) {
            // Any other byte, such as 3, 4 or 5, matches no case and leaves mStatus null, which
            // the log below reports as null.
            switch (mPayloadData.get(0)) {
                case LOW:
                    mStatus = AGCSensitivity.LOW;
                    break;

                case MEDIUM:
                    mStatus = AGCSensitivity.MEDIUM;
                    break;

                case HIGH:
                    mStatus = AGCSensitivity.HIGH;
                    break;

                case OFF:
                    mStatus = AGCSensitivity.OFF;
                    break;
            }

            if(mStatus != null && mStatus.name() != null) {
                Log.d("HeadsetConfigs", "AGCConfig " + mStatus.name());
            } else {
                Log.d("HeadsetConfigs", "AGCConfig null");
            }
        }
    }

    public AGCConfig(int status) {
        super();
        setConfig(status);
    }

    /**
     * Uses its own numbering: 0, 1 and 2 give LOW, MEDIUM and HIGH, unlike the payload codes. Any
     * other value leaves mStatus as it was.
     */
    public void setConfig(int sensitivity) {
        switch (sensitivity) {

            case 0: {
                mStatus = AGCSensitivity.LOW;
            }
            break;

            case 1: {
                mStatus = AGCSensitivity.MEDIUM;
            }
            break;

            case 2: {
                mStatus = AGCSensitivity.HIGH;
            }
            break;
        }
    }

    public void setConfig(AGCSensitivity status) {
        mStatus = status;
    }

    public AGCSensitivity getStatus() {
        return mStatus;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.AGC;
    }

    @Override
    public List<Byte> getPayloadData() {
        // mStatus must be set, through a constructor or setConfig, before this is called, because
        // the byte is taken from it.
        List<Byte> byteList = new ArrayList<>();
        byteList.add(mStatus.getSensitivityIndex9());
        return byteList;
    }
}

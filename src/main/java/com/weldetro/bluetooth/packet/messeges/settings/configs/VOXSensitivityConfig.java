/*
 * Converts VOX sensitivity between a received byte or an int and a Sensitivity value, then back to
 * a one-byte payload under the VOXSensitivity settings type. Received bytes map 0, 1 and 2 to
 * MEDIUM, LOW and HIGH, while the int constructor maps 0, 1 and 2 to LOW, MEDIUM and HIGH.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.Sensitivity;

import java.util.ArrayList;
import java.util.List;

public class VOXSensitivityConfig extends HeadsetConfigs {

    private Sensitivity mSensitivity;

    public VOXSensitivityConfig(List<Byte> payload) {
        super(payload);
        if (mPayloadData != null && mPayloadData.size() != 0) {
            // Any other byte leaves mSensitivity null, as does a null or empty payload.
            switch (mPayloadData.get(0)) {
                case 0:
                    mSensitivity = Sensitivity.MEDIUM;
                    break;

                case 1:
                    mSensitivity = Sensitivity.LOW;
                    break;

                case 2:
                    mSensitivity = Sensitivity.HIGH;
                    break;
            }

            if (mSensitivity != null) {
                Log.d("HeadsetConfigs", "VOXSensitivityConfig " + mSensitivity.name());
            }
        }
    }

    public VOXSensitivityConfig() {
        super();
    }

    public VOXSensitivityConfig(int sensitivity) {
        super();
        // An argument outside 0 to 2 leaves mSensitivity null.
        switch (sensitivity) {
            case 0:
                mSensitivity = Sensitivity.LOW;
                break;
            case 1:
                mSensitivity = Sensitivity.MEDIUM;
                break;
            case 2:
                mSensitivity = Sensitivity.HIGH;
                break;
        }
    }

    @Override
    public List<Byte> getPayloadData() {
        // The byte comes from the Sensitivity value's getSensitivityIndex9, not from the received
        // payload; mSensitivity must be set first, since a null value throws NullPointerException
        // here.
        List<Byte> list = new ArrayList<>();
        list.add(mSensitivity.getSensitivityIndex9());
        return list;
    }

    public Sensitivity getSensitivity() {
        return mSensitivity;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.VOXSensitivity;
    }


}

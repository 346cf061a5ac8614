/*
 * Holds the noise-gate state as a NoiseGateStatus, decoding it from the first payload byte.
 * getPayloadData encodes it back as a single byte whose value is the status index. Without a
 * payload the status stays NOT_SUPPORTED.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.ArrayList;
import java.util.List;

public class NoiseGateActivationConfig extends HeadsetConfigs {

    private NoiseGateStatus status = NoiseGateStatus.NOT_SUPPORTED;

    public NoiseGateActivationConfig() {
    }

    public NoiseGateActivationConfig(NoiseGateStatus status) {
        this.status = status;
    }

    public NoiseGateActivationConfig(List<Byte> payloadData) {
        super(payloadData);

        if (mPayloadData == null || mPayloadData.size() == 0) {
            return;
        }

        byte firstByte = mPayloadData.get(0);
        // 0 means ENABLE and 1 means DISABLE, matching the enum indices so that getPayloadData
        // round-trips; any other byte means NOT_SUPPORTED.
        switch (firstByte) {
            case 0:
                status = NoiseGateStatus.ENABLE;
                break;
            case 1:
                status = NoiseGateStatus.DISABLE;
                break;
            default:
                status = NoiseGateStatus.NOT_SUPPORTED;
                break;
        }

        Log.d("HeadsetConfigs", "NoiseGate status " + status.name());
    }

    public NoiseGateStatus getStatus() {
        return status;
    }

    public void setStatus(NoiseGateStatus status) {
        this.status = status;
    }

    @Override
    public List<Byte> getPayloadData() {
        int value = status.getIndex();

        List<Byte> byteList = new ArrayList<>();
        // NOT_SUPPORTED has index -1, which is sent as the byte 0xFF and decodes back to
        // NOT_SUPPORTED through the default branch.
        byteList.add((byte) value);

        return byteList;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.noise_gate;
    }

    public enum NoiseGateStatus {

        ENABLE(0),
        DISABLE(1),
        NOT_SUPPORTED(-1);

        private final int index;

        NoiseGateStatus(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }
}

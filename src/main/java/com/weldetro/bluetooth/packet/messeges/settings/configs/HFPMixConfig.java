/*
 * Maps the HFP mix setting between a one-byte payload and the HFPMixStatus enum. Each enum value's
 * index is also the byte that getPayloadData writes back.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.ArrayList;
import java.util.List;

public class HFPMixConfig extends HeadsetConfigs {
    /**
     * Stays NOT_SUPPORTED when the no-arg constructor is used or the payload is empty.
     */
    private HFPMixStatus status = HFPMixStatus.NOT_SUPPORTED;

    public HFPMixConfig() {
    }

    public HFPMixConfig(List<Byte> payloadData) {
        super(payloadData);
        if (mPayloadData != null && mPayloadData.size() != 0) {
            // Only 0x00 and 0x01 are recognised. Any other byte, including 0xFF, becomes
            // NOT_SUPPORTED.
            switch (mPayloadData.get(0)) {
                case 0x00:
                    status = HFPMixStatus.ENABLE;
                    break;

                case 0x01:
                    status = HFPMixStatus.DISABLE;
                    break;

                default:
                    status = HFPMixStatus.NOT_SUPPORTED;
                    break;
            }
            Log.d("HeadsetConfigs", "HFPMIX status " + status.name());
        }
    }

    public HFPMixConfig(HFPMixStatus status) {
        this.status = status;
    }

    public HFPMixStatus getStatus() {
        return status;
    }

    public void setStatus(HFPMixStatus status) {
        this.status = status;
    }

    @Override
    public List<Byte> getPayloadData() {
        int payloadIndex       = status.getIndex();
        List<Byte> hfpMixConfig = new ArrayList<Byte>();
        // The index -1 of NOT_SUPPORTED becomes byte 0xFF, which the parsing constructor maps back
        // to NOT_SUPPORTED, so all three states round-trip.
        hfpMixConfig.add((byte) payloadIndex);

        return hfpMixConfig;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.hfp_mix;
    }

    public enum HFPMixStatus {
        ENABLE(0), DISABLE(1), NOT_SUPPORTED(-1);

        /**
         * The payload value of each status. ENABLE is 0 and DISABLE is 1, the reverse of the 1/0
         * on/off encoding CTLConfig uses.
         */
        private final int index;

        HFPMixStatus(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }
}

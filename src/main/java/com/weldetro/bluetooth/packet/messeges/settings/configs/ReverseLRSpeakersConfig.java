/*
 * Maps the left/right speaker setting between a one-byte payload and the LRSpeakerValue enum: 0 is
 * STRAIGHT, 1 is CROSSED_OVER, anything else NOT_SUPPORTED. getPayloadData writes the enum's index
 * back, so a value can be read, changed with setValue and sent under the lr_speakers settings
 * type.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.ArrayList;
import java.util.List;

public class ReverseLRSpeakersConfig extends HeadsetConfigs {
    /**
     * Defaults to NOT_SUPPORTED, which stays in place when the payload is null or empty.
     */
    private LRSpeakerValue value = LRSpeakerValue.NOT_SUPPORTED;

    public ReverseLRSpeakersConfig() {
        super();
    }

    public ReverseLRSpeakersConfig(List<Byte> payload) {
        super(payload);
        if (mPayloadData != null && mPayloadData.size() != 0) {
            // An unexpected first byte such as 5 falls to the default branch rather than leaving
            // the value unset.
            switch (mPayloadData.get(0)) {
                case 0:
                    value = LRSpeakerValue.STRAIGHT;
                    break;

                case 1:
                    value = LRSpeakerValue.CROSSED_OVER;
                    break;

                default:
                    value = LRSpeakerValue.NOT_SUPPORTED;
                    break;
            }

            if (value != null) {
                Log.d("HeadsetConfigs", "ReverseLRSpeakersConfig value " + value.name());
            }
        }
    }

    public ReverseLRSpeakersConfig(LRSpeakerValue value) {
        super();
        this.value = value;
    }

    public LRSpeakerValue getValue() {
        return value;
    }

    public void setValue(LRSpeakerValue lrSpeakerValue) {
        this.value = lrSpeakerValue;
    }

    @Override
    public List<Byte> getPayloadData() {
        // NOT_SUPPORTED has index -1, which the byte cast sends as 0xFF.
        int conf = this.value.getIndex();
        List<Byte> list = new ArrayList<>();
        list.add((byte)conf);
        return list;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.lr_speakers;
    }

    /**
     * Each constant carries the wire index used by getPayloadData and looked up by fromInt.
     */
    public enum LRSpeakerValue {
        STRAIGHT(0),
                CROSSED_OVER(1),
                NOT_SUPPORTED(-1);

        private final int index;

        LRSpeakerValue(int val) {
            index = val;
        }

        public int getIndex() {
            return index;
        }

        /**
         * Linear search over the constants; an index with no constant, such as 2, returns null,
         * whereas the payload constructor falls back to NOT_SUPPORTED.
         */
        public static LRSpeakerValue fromInt(final int val) {
            for (LRSpeakerValue lrSpeakerValue : LRSpeakerValue.values()) {
                if (lrSpeakerValue.getIndex() == val) {
                    return lrSpeakerValue;
                }
            }
            return null;
        }
    }
}

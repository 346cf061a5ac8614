/*
 * Carries the endDetect and okGoogle confidence thresholds, packed one byte each at payload index
 * 0 and index 1.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.ArrayList;
import java.util.List;

public class ASRConfidenceThreshold extends HeadsetConfigs {
    private static final int END_DETECT_TH = 0;
    private static final int OK_GOOGLE_TH = 1;
    /**
     * These are public and also exposed through setters; either way the values are encoded only
     * when getPayloadData runs.
     */
    public int endDetectValue = 0;
    public int okGoogleValue = 0;

    public ASRConfidenceThreshold() {
        super();
    }

    public ASRConfidenceThreshold(int endDetectValue, int okGoogleValue) {
        super();

        this.endDetectValue = endDetectValue;
        this.okGoogleValue = okGoogleValue;
    }

    public ASRConfidenceThreshold(List<Byte> payloadData) {
        super(payloadData);
        if (mPayloadData != null && mPayloadData.size() != 0) {

            // Once the payload is non-empty it must hold at least two bytes; each byte is read
            // unsigned, so byte -56 becomes 200.
            endDetectValue = mPayloadData.get(END_DETECT_TH) & 0xFF;
            okGoogleValue = mPayloadData.get(OK_GOOGLE_TH) & 0xFF;

            Log.d("ASRConfidenceThreshold", "endDetectValue " + endDetectValue);
            Log.d("ASRConfidenceThreshold", "okGoogleValue " + okGoogleValue);
        }
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.asrConfidence;
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> byteList = new ArrayList<>();

        // Values are cut to their low eight bits: 200 is sent as byte -56 and reads back as 200,
        // while 300 reads back as 44.
        byteList.add((byte) endDetectValue);
        byteList.add((byte) okGoogleValue);

        return byteList;
    }


    public int getEndDetectValue() {
        return endDetectValue;
    }

    public void setEndDetectValue(int endDetectValue) {
        this.endDetectValue = endDetectValue;
    }

    public int getOkGoogleValue() {
        return okGoogleValue;
    }

    public void setOkGoogleValue(int okGoogleValue) {
        this.okGoogleValue = okGoogleValue;
    }
}

/*
 * Models one settings record laid out as a type byte, a length byte and then the payload. The list
 * constructor cuts out the payload and records the full size of the record. dataToSend rebuilds
 * the same layout from the type and payload a subclass supplies.
 */
package com.weldetro.bluetooth.packet.messeges.settings;

import java.util.ArrayList;
import java.util.List;

public class HeadsetConfigs {

    public static final String TAG = "HeadsetConfigs";

    /**
     * Position of the length byte; the payload starts one byte after it.
     */
    protected static final int SIZE = 1;
    protected List<Byte> mPayloadData;
    /**
     * Stays 0 when the input has no length byte, and parseData treats 0 as the signal to stop.
     */
    protected int mRecordDataSize;

    public HeadsetConfigs() {
    }

    public HeadsetConfigs(List<Byte> payloadData) {
        this.mPayloadData = getSettingsPayload(payloadData);
    }

    protected int getRecordDataSize() {
        return mRecordDataSize;
    }

    public List<Byte> getPayloadData() {
        return this.mPayloadData;
    }

    protected List<Byte> getSettingsPayload(List<Byte> data) {
        if (data.size() <= SIZE) {
            return null;
        }
        // Adds 2 for the type byte and the length byte. Example: [T, 3, a, b, c, ...] gives a
        // record size of 5 and a payload of [a, b, c].
        mRecordDataSize = data.get(1) + 2;

        int payloadSize = data.get(1) + 1;
        // Requires a length of at least 1 and the whole record present in data; otherwise the
        // payload is null but mRecordDataSize has already been set.
        if (payloadSize < 2 || payloadSize + 1 > data.size()) {
            return null;
        }
        return data.subList(SIZE + 1, payloadSize + 1);
    }


    /**
     * Needs getSettingsType to return a non-null type and mPayloadData to be set; the base class
     * returns null from getSettingsType.
     */
    public List<Byte> dataToSend() {
        List<Byte> data = new ArrayList<>();
        List<Byte> payload = getPayloadData();
        data.add((byte) getSettingsType().getSettingsTypeIndex());
        data.add((byte) payload.size());
        data.addAll(payload);
        return data;
    }

    protected byte[] byteArrayToSend(List<Byte> list) {
        byte[] data = new byte[list.size()];
        for (int i = 0; i < list.size(); i++) {
            data[i] = list.get(i);

        }
        return data;
    }

    protected SettingsType getSettingsType(){
        return null;
    }
}

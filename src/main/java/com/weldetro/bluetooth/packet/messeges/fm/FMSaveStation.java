/*
 * Stores a frequency under a station slot. It uses the same opcode 0x20 and command byte 0xB9 as
 * FMChangeCurrentFrequency, but puts the slot index in the first parameter. Here the frequency is
 * scaled to hundredths by arithmetic rather than by String parsing.
 */
package com.weldetro.bluetooth.packet.messeges.fm;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.settings.configs.FMStationConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FMSaveStation extends BluetoothPacket {

    private final int mStationIndex;
    private final double mStationValue;

    public FMSaveStation(int stationIndex, double stationValue) {
        this.mStationIndex = stationIndex;
        this.mStationValue = stationValue;
    }

    @Override
    public byte getOpcode() {
        return 0x20;
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payloadData = new ArrayList<>();
        payloadData.add((byte) 0x00);
        payloadData.add((byte) 0xb9);

        List<Byte> parameters = getParameters();
        // The count byte is 3, because getParameters always returns three entries.
        payloadData.add((byte) parameters.size());
        payloadData.addAll(parameters);
        return payloadData;
    }

    private List<Byte> getParameters() {
        // 98.5 * 100 = 9850 = 0x267a, which is sent as 0x26, 0x7a. The value is rounded, not
        // truncated.
        int intValue = (int) Math.round(mStationValue * 100);
        // The split matches FMChangeCurrentFrequency: the first two hex digits form one byte and
        // the remaining digits form the other.
        String hexStringValue = intValue == 0 ? "0x00" : Integer.toHexString(intValue);

        String firstHex = hexStringValue.substring(0, 2);
        String secondHex = hexStringValue.substring(2);

        int firstByte = FMStationConfig.hexToInt(firstHex, firstHex.length());
        int secondByte = FMStationConfig.hexToInt(secondHex, secondHex.length());

        // The slot index is cast to a byte and placed ahead of the two frequency bytes.
        Byte[] array = new Byte[]{
                (byte) mStationIndex,
                (byte) firstByte,
                (byte) secondByte,
        };
        return Arrays.asList(array);
    }
}

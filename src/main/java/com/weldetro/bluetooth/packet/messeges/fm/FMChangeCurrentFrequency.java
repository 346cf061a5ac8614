/*
 * Sends a frequency change under opcode 0x20: fixed bytes 0x00 and 0xB9, a count byte, then three
 * parameters of 0, the first frequency byte and the second. The frequency goes from a double
 * through its decimal String to an int in hundredths, then through a hex String to two bytes.
 */
package com.weldetro.bluetooth.packet.messeges.fm;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.settings.configs.FMStationConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FMChangeCurrentFrequency extends BluetoothPacket {

    private final double mStationValue;

    public FMChangeCurrentFrequency(double stationValue) {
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
        payloadData.add((byte) 0xB9);

        List<Byte> parameters = getParameters();
        payloadData.add((byte) parameters.size());
        payloadData.addAll(parameters);
        return payloadData;
    }

    private List<Byte> getParameters() {
        // The value is parsed from its String rather than multiplied. For example, 98.5 becomes
        // "98.5" and splits into "98" and "5", giving 9800 + 50 = 9850.
        String strValue = String.valueOf(mStationValue);
        int intValue = 0;
        if (strValue.contains(".")) {
            String[] str = strValue.split("\\.");
            if (str.length == 2) {
                intValue = Integer.parseInt(str[0]) * 100;
                intValue = intValue + (Integer.parseInt(str[1]) * 10);
            }
        }

        // Frequency as hex string, split into its high and low byte
        String hexStringValue = intValue == 0 ? "0x00" : Integer.toHexString(intValue);
        // For 9850 the hex String is "267a", so firstHex is "26" and secondHex is "7a", and the
        // two bytes are sent high first.
        String firstHex = hexStringValue.substring(0, 2);
        String secondHex = hexStringValue.substring(2);

        int firstByte = FMStationConfig.hexToInt(firstHex, firstHex.length());
        int secondByte = FMStationConfig.hexToInt(secondHex, secondHex.length());

        // The leading 0 sits where FMSaveStation puts its station index, since both classes use
        // the 0xB9 command.
        Byte[] array = new Byte[]{
                (byte) 0,
                (byte) firstByte,
                (byte) secondByte,
        };
        return Arrays.asList(array);
    }
}

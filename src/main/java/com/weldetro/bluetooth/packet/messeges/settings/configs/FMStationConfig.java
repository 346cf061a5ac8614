/*
 * Converts the six FM preset stations between frequencies in MHz and the headset's byte layout.
 * That layout is three header bytes, then one two-byte, high-byte-first value per station equal to
 * the frequency times 100. Received payloads go through the static
 * makeFmStationArrayFromByteArray, which FMTemporaryStationConfig also uses. getPayloadData builds
 * the outgoing payload with the selected station index in the third header byte. The stations come
 * from a list, from received data, or from setConfig, and must be set before the payload is
 * requested.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FMStationConfig extends HeadsetConfigs {
    private static final String TAG = "FMStationConfig";
    private double[] stationsArray;
    /**
     * Written as the third header byte. The int is cast to byte, so only its low eight bits are
     * sent.
     */
    private int      selectedStationIndex = 0;

    public FMStationConfig() {
    }

    public FMStationConfig(List<Byte> payloadData) {
        super(payloadData);
        if (mPayloadData != null && mPayloadData.size() != 0) {
            stationsArray = makeFmStationArrayFromByteArray(mPayloadData);
            Log.d(TAG, Arrays.toString(stationsArray));
        }
    }

    public FMStationConfig(ArrayList<Double> stationsArray) {
        this.stationsArray = listToArray(stationsArray);
    }

    private double[] listToArray(List<Double> arrayList) {
        double[] result = new double[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            result[i] = arrayList.get(i);
        }
        return result;
    }

    public double[] getStationsArray() {
        return stationsArray;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.FMStation;
    }

    /**
     * @param mPayloadData station data in byte format
     *
     * @return array with 6 station values, if there is no station stored, it will be 0.0
     */
    public static double[] makeFmStationArrayFromByteArray(List<Byte> mPayloadData) {
        double[] stationArray = new double[6];
        // Bytes 0 to 2 are the header and are skipped. Reading stops at the first incomplete pair,
        // leaving the remaining slots at 0.0, so a payload shorter than 5 bytes yields six zeros.
        int byteIndex         = 3;

        for (int i = 0; i < stationArray.length; i++) {
            if (mPayloadData.size() > byteIndex + 1) {

                // The byte at byteIndex is the high byte. For example, 0x29 then 0xFE gives 0x29FE
                // = 10750, which becomes 107.5.
                stationArray[i] = twoDecToHexAndThenToDouble(mPayloadData.get(byteIndex + 1), mPayloadData.get(byteIndex));
                byteIndex += 2;
            } else {
                break;
            }
        }
        return stationArray;
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> list = new ArrayList<>();
        list.add((byte) 0x00);
        list.add((byte) 0x00);
        list.add((byte) selectedStationIndex);

        // stationsArray must have been set by a constructor or setConfig. Each value goes through
        // the reverse of the decoding, for example 107.5 gives 10750 and then the bytes 0x29 and
        // 0xFE.
        for (double singleStationValue : stationsArray) {
            String   singleStation = Integer.toHexString((int) Math.round(singleStationValue * 100));
            byte[] byteArray     = hexStringToByteArray(singleStation);

            list.add(byteArray[0]);
            list.add(byteArray[1]);
        }

        return list;
    }

    private static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        // The caller takes two bytes, matching a four-digit hex string (4096 to 65535 after
        // scaling). A single digit gives two zero bytes.
        if (len < 2) {
            byte[] data = new byte[2];
            data[0] = 0x00;
            data[1] = 0x00;

            return data;

        }
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    private static double twoDecToHexAndThenToDouble(byte dec0, byte dec1) {
        // Masking with 0xff turns the signed bytes into 0 to 255 before combining, so 0xFE counts
        // as 254 rather than -2. Converting to a hex string and back through hexToInt gives the
        // same number again.
        short a        = (short) (dec0 & 0xff);
        short b        = (short) (dec1 & 0xff);
        int   stringId = (b << 8) | (a & 0xff);

        String hexString = Integer.toHexString(stringId);
        int    value     = hexToInt(hexString, hexString.length());

        double result;
        try {
            result = Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            Log.d(TAG, "-----> NumberFormatException !!!!");
            result = 10750.0;    // set the default station frequency.
        }
        return result / 100;
    }

    public static int hexToInt(String hex, int l) {
        int decimal = 0;
        for (int i = 0; i < l; i++) {
            int n;
            // Subtracting 48, 55 or 87 maps '0', 'A' or 'a' to 0, 10 or 10. For example, "29fe"
            // gives the digits 2, 9, 15 and 14, which accumulate to 10750.
            if (hex.charAt(i) <= '9' && hex.charAt(i) >= '0') {
                n = hex.charAt(i) - 48;
            } else if (hex.charAt(i) >= 'A' && hex.charAt(i) <= 'F') {
                n = hex.charAt(i) - 55;
            } else if (hex.charAt(i) >= 'a' && hex.charAt(i) <= 'f') {
                n = hex.charAt(i) - 87;
            } else {
                // non-hex characters are skipped
                continue;
            }
            decimal = decimal * 16 + n;
        }
        return decimal;
    }

    public void setConfig(double[] stationsArray, int selectedStationIndex) {
        this.stationsArray = stationsArray;
        this.selectedStationIndex = selectedStationIndex;
    }
}

/*
 * Reads the headset serial number from the payload into two forms. One is a String with invisible
 * characters removed, and the other is the byte array returned by getSerialNumberRow. Both come
 * from byteArrayToSend applied to the same payload. Both stay null when the payload is null or
 * empty.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;
import com.weldetro.bluetooth.utils.DataTypeConverter;

import java.util.Arrays;
import java.util.List;

/**
 * HeadsetConfig of Head set serial number class
 **/
public class HSSerialNumberConfig extends HeadsetConfigs {

    public static final String DUCATI_SERIAL_NUMBER_PREFIX = "444A";
    public static final List<String> PACKTALK_BLACK_SERIAL_NUMBER_PREFIX = Arrays.asList("504B", "504E");      // ['PK', 'PN']
    public static final List<String> PACKTALK_SKI_SERIAL_NUMBER_PREFIX = Arrays.asList("5047", "504D");        // ['PG', 'PM']
    public static final List<String> MCLAREN_SERIAL_NUMBER_PREFIX = Arrays.asList("4D43", "4D4C");             // ['MC', 'ML']
    public static final List<String> PACKTALK_LOUIS_SERIAL_NUMBER_PREFIX = Arrays.asList("424C", "424D");      // ['BL', 'BM']

    private String mSerialNumber;
    private byte[] mSerialNumberRow;

    public HSSerialNumberConfig() {
    }

    public HSSerialNumberConfig(List<Byte> payloadData) {
        super(payloadData);

        if (mPayloadData != null && mPayloadData.size() != 0) {
            // new String decodes with the platform default charset. The \p{C} class also covers
            // format and private-use characters, so a NUL byte is dropped from the text form but
            // kept in the raw byte form.
            mSerialNumber = new String(byteArrayToSend(mPayloadData)).replaceAll("\\p{C}", ""); // strip control characters
            mSerialNumberRow = byteArrayToSend(mPayloadData);
            Log.d("HeadsetConfigs", "mSerialNumber " + mSerialNumber);
            Log.d("HeadsetConfigs", "mSerialNumberRow " + DataTypeConverter.printHexBinary(mSerialNumberRow));
        }
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }

    public byte[] getSerialNumberRow() {
        return mSerialNumberRow;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.hsSerial;
    }
}

/*
 * Carries the FM tuning region and a list of preset frequencies for one settings message. The
 * parsing constructor decodes only the region from the first byte. getPayloadData builds the
 * outgoing frame from the region and the stations given through setConfig: a region byte, three
 * zero bytes, two bytes per station, and two closing zero bytes. Stations are never read back from
 * incoming data, so stationsArray stays empty unless setConfig supplies it.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;
import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.FMRegion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * HeadsetConfig of FM region class
 **/
public class FMRegionConfig extends HeadsetConfigs {

    private FMRegion mFMRegion;
    private List<Double> stationsArray = new ArrayList<>();

    public FMRegionConfig() {
    }

    public FMRegionConfig(List<Byte> payloadData) {
        super(payloadData);

        if (mPayloadData != null && mPayloadData.size() != 0) {
            // 0x01 maps to WORLDWIDE and 0x02 to JAPAN. Any other byte leaves mFMRegion null.
            switch (mPayloadData.get(0)) {
                case 0x01:
                    mFMRegion = FMRegion.WORLDWIDE;
                    break;
                case 0x02:
                    mFMRegion = FMRegion.JAPAN;
            }

            if (mFMRegion != null) {
                Log.d("HeadsetConfigs", "FMRegionConfig " + mFMRegion.toString());
            } else {
                Log.d("HeadsetConfigs", "FMRegionConfig null");
            }
        }
    }

    public FMRegionConfig(FMRegion region) {
        this.mFMRegion = region;
    }

    public void setConfig(List<Double> stationsArrays, FMRegion region) {
        this.stationsArray = stationsArrays;
        this.mFMRegion = region;
    }

    public void setConfig(FMRegion region) {
        this.mFMRegion = region;
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> list = new ArrayList<>();
        // mFMRegion must be non-null here. An instance from the no-arg constructor, or one built
        // from an unrecognised region byte, needs setConfig first.
        byte region = (byte) mFMRegion.getIndex9();
        list.add(region);
        list.addAll(Arrays.asList((byte) 0, (byte) 0, (byte) 0));

        // An empty list is replaced by six zero stations, and the replacement stays in the field.
        // Each 0.0 encodes as two zero bytes, giving a payload of 1 + 3 + 12 + 2 = 18 bytes.
        if (stationsArray.size() == 0) {
            stationsArray = Arrays.asList(0.0, 0.0, 0.0, 0.0, 0.0, 0.0);
        }

        for (Double d : stationsArray) {
            // The frequency is scaled by 100 and rounded to the nearest integer, then sent high byte first.
            // For example, 107.5 becomes 10750, then "29fe", then 0x29 and 0xFE.
            d = (double) Math.round(d * 100);
            String singleStation = Integer.toHexString(d.intValue());
            byte[] byteArray = hexStringToByteArray(singleStation);

            list.add(byteArray[0]);
            list.add(byteArray[1]);
        }
        list.add((byte) 0);
        list.add((byte) 0);

        return list;
    }

    private static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        // The caller reads exactly two bytes, which fits a four-digit hex string (scaled values
        // 4096 to 65535). A one-digit string such as "0" yields two zero bytes instead.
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

    public FMRegion getRegion() {
        return this.mFMRegion;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.FMregion;
    }
}

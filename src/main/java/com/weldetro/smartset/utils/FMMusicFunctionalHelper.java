/*
 * Serves FM radio handling: it reads the live FM record, preset stations and region from the
 * headset held by the BluetoothHelper singleton, fetching it fresh on every call. It also checks
 * and normalises frequency text. validateIntegerFrequency appends the missing tenths digit, so
 * whole-number input such as "98" becomes a shape the validators accept, since they require
 * exactly one digit after the dot. The validators then bound the value by the Japanese or the
 * worldwide band, and isDeviceWorldWide tells which band applies.
 */
package com.weldetro.smartset.utils;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.services.StateType;
import com.weldetro.bluetooth.packet.messeges.services.modules.FMRecord;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.bluetooth.packet.messeges.settings.configs.FMRegionConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.FMStationConfig;
import com.weldetro.smartset.models.FMFrequency;

import java.util.List;

public class FMMusicFunctionalHelper {

    /**
     * Band limits used inclusively by the validators: Japanese 76 to 95, European 87.5 to 108.
     */
    public static final int JAPANESE_FM_MAX_VALUE = 95;
    public static final int JAPANESE_FM_MIN_VALUE = 76;
    public static final int EUROPEAN_FM_MAX_VALUE = 108;
    /**
     * 87 and 5 are the whole part and the tenths digit of EUROPEAN_FM_MIN_VALUE, 87.5.
     */
    public static final int EUROPEAN_FM_MIN_VALUE_BEFORE_DOTE = 87;
    public static final int EUROPEAN_FM_MIN_VALUE_AFTER_DOTE = 5;
    public static final double EUROPEAN_FM_MIN_VALUE = 87.5;

    private static final int JAPANESE_FM_STRING_DOT_POSITION = 2;
    private static final int EUROPEAN_FM_STRING_DOT_POSITION_1 = 2;
    private static final int EUROPEAN_FM_STRING_DOT_POSITION_2 = 3;

    /**
     * These patterns are used with String.matches, which must match the whole string, so each one
     * fixes an exact shape. For example, "^\\d{2}" accepts "98" but not "98.5", and
     * "^\\d{2}\\.\\d" accepts "98.5" but not "98.55".
     */
    private static final String INTEGER_FREQUENCY_WITHOUT_CHARS_AFTER_DOT_TWO_CHARS_BEFORE_DOT_REGEX = "^\\d{2}";
    private static final String INTEGER_FREQUENCY_WITHOUT_CHARS_AFTER_DOT_THREE_CHARS_BEFORE_DOT_REGEX = "^\\d{3}";
    private static final String INTEGER_FREQUENCY_WITH_CHARS_AFTER_DOT_TWO_CHARS_BEFORE_DOT_REGEX = "^\\d{2}\\.";
    private static final String INTEGER_FREQUENCY_WITH_CHARS_AFTER_DOT_THREE_CHARS_BEFORE_DOT_REGEX = "^\\d{3}\\.";
    private static final String EUROPEAN_THREE_SYMBOLS_BEFORE_DOT_REGEX = "^\\d{3}\\.\\d";
    private static final String EUROPEAN_JAPANESE_TWO_SYMBOLS_BEFORE_DOT_REGEX = "^\\d{2}\\.\\d";

    /**
     * Returns 0.0 when no headset is held or its state helper is missing.
     */
    public static double getCurrentPlayingFrequency() {
        final BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();

        if (bluetoothHeadset != null && bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null) {
            return bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getFMRecord().getFrequency();
        } else {
            return 0.0;
        }
    }

    /**
     * Returns 0 when no headset is held.
     */
    public static int getCurrentPlayingStationId() {
        final BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();

        if (bluetoothHeadset != null) {
            return bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getFMRecord().getStationID();
        } else {
            return 0;
        }
    }

    /**
     * Returns null when no headset is held, so callers must check before using the record.
     */
    public static FMRecord getFMRecord() {
        final BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
        if (bluetoothHeadset != null) {
            return bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getFMRecord();
        } else {
            return null;
        }
    }

    public static FMStationConfig getFMStationsConfig() {
        return BluetoothHelper.getInstance().getBluetoothHeadset().getHeadsetConfigsHelper().getFMStationConfig();
    }

    /**
     * Returns null when the headset reports no station config. Otherwise it returns the preset
     * frequencies, in which areAllPresetsEmpty counts a 0 as an empty slot.
     */
    public static double[] getStationsArray() {
        return getFMStationsConfig() != null ? getFMStationsConfig().getStationsArray() : null;
    }

    /**
     * Keeps list order; an empty list gives an empty array.
     */
    public static double[] convertListOfFrequenciesToArrayOfDouble(List<FMFrequency> list) {
        final double[] doubles = new double[list.size()];

        for (int i = 0; i < list.size(); i++) {
            doubles[i] = list.get(i).getFrequency();
        }

        return doubles;
    }

    /**
     * The shape is checked before parsing, so Double.valueOf only sees text like "80.5". For
     * example, "80.5" is valid, "96.0" is outside 76 to 95, and "80" fails the shape test.
     */
    public static boolean validateFMFrequencyStringForJapaneseDevice(final String text) {

        final boolean hasTwoSymbolsBeforeDotAndOneSymbolsAfter;

        hasTwoSymbolsBeforeDotAndOneSymbolsAfter = text.matches(EUROPEAN_JAPANESE_TWO_SYMBOLS_BEFORE_DOT_REGEX);

        if (!hasTwoSymbolsBeforeDotAndOneSymbolsAfter) {
            return false;
        }
        Double doubleText = Double.valueOf(text);
        boolean isFreqValid = false;

        if (doubleText >= JAPANESE_FM_MIN_VALUE && doubleText <= JAPANESE_FM_MAX_VALUE) {
            isFreqValid = true;
        }

        return isFreqValid;
    }

    /**
     * Accepts two or three digits, a dot and one digit, then requires 87.5 to 108 inclusive:
     * "87.5" and "108.0" pass, while "87.4" and "108.1" fail.
     */
    public static boolean validateFMFrequencyStringForWorldwideDevice(final String str) {
        final boolean hasTwoOrThreeSymbolsBeforeDotAndOneSymbolsAfter;

        hasTwoOrThreeSymbolsBeforeDotAndOneSymbolsAfter = str.matches(EUROPEAN_JAPANESE_TWO_SYMBOLS_BEFORE_DOT_REGEX) || str.matches(EUROPEAN_THREE_SYMBOLS_BEFORE_DOT_REGEX);

        if (!hasTwoOrThreeSymbolsBeforeDotAndOneSymbolsAfter) {
            return false;
        }

        Double doubleStr = Double.valueOf(str);
        boolean isFreqValid = false;
        if (doubleStr >= EUROPEAN_FM_MIN_VALUE && doubleStr <= EUROPEAN_FM_MAX_VALUE) {
            isFreqValid = true;
        }

        return isFreqValid;
    }

    /**
     * Returns the FM record's station ID, the same value as getCurrentPlayingStationId, but also
     * returns 0 when the state helper is missing.
     */
    public static int getSelectedStationIndex() {
        final BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();

        if (bluetoothHeadset != null && bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null) {
            return bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getFMRecord().getStationID();
        } else {
            return 0;
        }
    }

    /**
     * False when the configs helper or its region config is missing; a held headset is expected.
     */
    public static boolean isDeviceWorldWide() {
        final BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();

        return bluetoothHeadset.getHeadsetConfigsHelper() != null && bluetoothHeadset.getHeadsetConfigsHelper().getFMRegionConfig() != null &&
                bluetoothHeadset.getHeadsetConfigsHelper().getFMRegionConfig().getRegion() == FMRegionConfig.Region.WORLDWIDE;
    }

    /**
     * Completes whole-number input: "98" or "101" gets ".0", and "98." or "101." gets "0".
     * Anything else, including "98.5" or "abc", comes back unchanged.
     */
    public static String validateIntegerFrequency(final String str) {
        String result = str;

        if (str.matches(INTEGER_FREQUENCY_WITHOUT_CHARS_AFTER_DOT_TWO_CHARS_BEFORE_DOT_REGEX) || str.matches(INTEGER_FREQUENCY_WITHOUT_CHARS_AFTER_DOT_THREE_CHARS_BEFORE_DOT_REGEX)) {
            result += ".0";
        } else if (str.matches(INTEGER_FREQUENCY_WITH_CHARS_AFTER_DOT_THREE_CHARS_BEFORE_DOT_REGEX) || str.matches(INTEGER_FREQUENCY_WITH_CHARS_AFTER_DOT_TWO_CHARS_BEFORE_DOT_REGEX)) {
            result += "0";
        }
        return result;
    }

    /**
     * True when there is no station config, or when exactly six entries of the stations array are
     * 0. For example, five zeros and one 98.5 give false.
     */
    public static boolean areAllPresetsEmpty() {
        final BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
        boolean areAllPresetsEmpty = true;

        if (bluetoothHeadset.getHeadsetConfigsHelper() != null && bluetoothHeadset.getHeadsetConfigsHelper().getFMStationConfig() != null) {
            double emptyStations = 0;
            for (double d : bluetoothHeadset.getHeadsetConfigsHelper().getFMStationConfig().getStationsArray()) {
                if (d == 0) {
                    emptyStations++;
                }
            }
            areAllPresetsEmpty = emptyStations == 6;
        }
        return areAllPresetsEmpty;
    }

    /**
     * True only when the FM check below holds and DMC mode is off.
     */
    public static boolean isAbleToShare() {
        final BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();

        final boolean isConnectToChannelA;
        final boolean isDMC;
        final boolean isFMIdle;

        final List<Channel> cList = bluetoothHeadset.getServiceMessagesHandler().getConnectedChannelsTypes();

        isConnectToChannelA = cList.contains(Channel.A);
        // True when the state helper exists and either its state is icStateActive or channel A is
        // among the connected channels.
        isFMIdle = bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null &&
                (bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getStateType() == StateType.icStateActive || isConnectToChannelA);

        if (bluetoothHeadset.getHeadsetConfigsHelper() != null) {
            isDMC = bluetoothHeadset.getHeadsetConfigsHelper().getPackTalkToogleConfig().isDMCModeEnabled();
        } else {
            // Without configs, DMC is taken as on, which makes the method return false.
            isDMC = true;
        }

        return isFMIdle && !isDMC;
    }

}

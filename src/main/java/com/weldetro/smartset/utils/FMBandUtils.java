/*
 * Picks the display string for an FM region: JAPAN gets the Japanese band text, and every other
 * region gets the worldwide band text.
 */
package com.weldetro.smartset.utils;

import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.FMRegion;
import com.weldetro.smartset.R;

public class FMBandUtils {
    public static int fmBandTextId(FMRegion fmBandFMRegion) {
        switch (fmBandFMRegion) {
            case JAPAN:
                return R.string.fmBandCommonJapanese;
            default:
                return R.string.fmBandCommonWorldwide;

        }
    }
}

/*
 * Reads the night bits of the current configuration's uiMode and maps them to a DayNightMode
 * value; only an explicit night flag counts as night.
 */
package com.weldetro.smartset.utils;

import android.content.Context;
import android.content.res.Configuration;

public class NightModeHelper {

    public enum DayNightMode {
        NIGHT, DAY, UNDEFINED
    }

    public static DayNightMode getUiNightMode(Context context) {
        int nightModeFlags = context.getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK;
        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:
                return DayNightMode.NIGHT;
            case Configuration.UI_MODE_NIGHT_NO:
            // Undefined and any unexpected value are treated as day, so this method never returns
            // UNDEFINED.
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
            default:
                return DayNightMode.DAY;
        }
    }
}

/*
 * Pairs each selectable service mode with the string resource IDs for the title and description
 * shown for that option.
 */
package com.weldetro.smartset.mvp.crash_detection.mode.models

import com.weldetro.smartset.R

enum class ServiceModeUIData(val title: Int, val description: Int) {
    AUTO(R.string.crashDetSafetyModeScreenAutomaticOption, R.string.crashDetMethodPreferenceScreenAutomaticOptionDesr),
    MANUAL(R.string.crashDetSafetyModeScreenManualOption, R.string.crashDetMethodPreferenceScreenManualOptionDescr);
}

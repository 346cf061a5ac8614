/*
 * Maps safety mode states to text, text colour and background resource ids; Disabled and
 * Restricted subclass Off.
 */
package com.weldetro.smartset.domain.models.crash_detection

import com.weldetro.smartset.R

sealed class SafetyModeStatusUIData {
    open val text: Int = 0
    open val textColor: Int = 0
    open val backgroundDrawable: Int = 0

    open class Off(
        override val text: Int = R.string.commonOptionOff,
        override val textColor: Int = R.color.deprecated_red_500,
        override val backgroundDrawable: Int = R.drawable.bg_cd_mode_off
    ) : SafetyModeStatusUIData()

    data class On(
        override val text: Int = R.string.commonOptionOn,
        override val textColor: Int = R.color.deprecated_green_400,
        override val backgroundDrawable: Int = R.drawable.bg_cd_mode_on
    ) : SafetyModeStatusUIData()

    /**
     * Disabled changes only the text, keeping Off's colour and background; an `is Off` check also
     * matches it and Restricted.
     */
    object Disabled :
        Off(R.string.settingsListSafetyDisabledLabel)


    object Restricted : Off()
}

/*
 * Holds the drawable and string resource IDs for one entry in a list of safety-mode conditions.
 */
package com.weldetro.smartset.mvp.crash_detection.models

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class SafetyModeConditionItem(@DrawableRes val icon: Int, @StringRes val name: Int, @StringRes val description: Int)

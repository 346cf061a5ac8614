/*
 * Data for one activity chip: its label, drawable icon resource, and a primary flag that defaults
 * to false.
 */
package com.weldetro.smartset.mvp.settings.user_profile

import androidx.annotation.DrawableRes

data class ActivityChipItem(
    val name: String,
    @DrawableRes val iconRes: Int,
    val isPrimary: Boolean = false
)

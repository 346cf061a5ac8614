/*
 * Pairs a drawable resource id with a string resource id for one note.
 */
package com.weldetro.smartset.mvp.crash_detection.onboarding.fragments.adapters

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class Note(
    @DrawableRes val icon: Int,
    @StringRes val description: Int,
)

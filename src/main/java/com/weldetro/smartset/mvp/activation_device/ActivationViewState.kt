/*
 * Holds the string, drawable and optional device name the activation screen shows.
 */
package com.weldetro.smartset.mvp.activation_device

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ActivationViewState(
    @StringRes val descriptionRes: Int,
    @DrawableRes val imageRes: Int,
    val customDeviceName: String? = null
)

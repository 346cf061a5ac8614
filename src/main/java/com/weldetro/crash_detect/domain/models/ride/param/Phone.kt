/*
 * Describes the phone; when not passed, fields default to PhoneModel.name and the running device's
 * Android release string.
 */
package com.weldetro.crash_detect.domain.models.ride.param

import android.os.Build

import com.weldetro.crash_detect.utils.system.PhoneModel

data class Phone(
    val model: String? = PhoneModel.name,
    val androidVersion: String? = Build.VERSION.RELEASE
)

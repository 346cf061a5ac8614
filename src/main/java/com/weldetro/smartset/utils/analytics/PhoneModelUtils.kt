/*
 * Reports whether the phone runs Android 13 (TIRAMISU) with a security patch older than
 * SECURITY_PATCH_WITH_FIX. Both dates are parsed as yyyy-MM-dd before comparing.
 */
package com.weldetro.smartset.utils.analytics

import android.os.Build

import java.time.LocalDate
import java.time.format.DateTimeFormatter

object PhoneModelUtils {
    fun isOSNotSupportConnectionFix(): Boolean {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU &&
                Build.VERSION.SECURITY_PATCH.convertSPStringToDate() < SECURITY_PATCH_WITH_FIX.convertSPStringToDate()
    }

    private fun String.convertSPStringToDate(): LocalDate = LocalDate.parse(
            this, DateTimeFormatter.ofPattern("yyyy-MM-dd")
    )
}

const val SECURITY_PATCH_WITH_FIX = "2022-10-05"

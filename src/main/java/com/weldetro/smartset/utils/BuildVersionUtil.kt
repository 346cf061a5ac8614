/*
 * Helpers that strip version strings and check the device's Android API level.
 */
package com.weldetro.smartset.utils

import android.os.Build
import androidx.annotation.ChecksSdkIntAtLeast
import com.weldetro.smartset.utils.system.Sdk

/**
 * Keeps only digits and dots: "v1.2.3-beta" becomes "1.2.3", and "1..2" stays as written.
 */
val String.semver: String
    get() = this.filter { it.isDigit() || it == '.' }

@ChecksSdkIntAtLeast(api = Build.VERSION_CODES.TIRAMISU)
fun isBuildVersionBigger32() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

@ChecksSdkIntAtLeast(api = Build.VERSION_CODES.R)
fun isBuildVersionBigger29() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

@ChecksSdkIntAtLeast(api = Build.VERSION_CODES.P)
fun isBuildVersionBigger28() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

inline fun onBuildVersionBigger30(block : () -> Unit){
    if (Sdk.ATLEAST_R) {
        block.invoke()
    }
}

/*
 * Named API-level checks. Each is a getter that compares Build.VERSION.SDK_INT on every access
 * rather than caching the result.
 */
package com.weldetro.smartset.utils.system

import android.os.Build

object Sdk {
    val ATLEAST_TIRAMISU get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    val ATLEAST_S get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    val ATLEAST_R get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    val ATLEAST_Q get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}

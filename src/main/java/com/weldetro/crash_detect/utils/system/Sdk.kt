package com.weldetro.crash_detect.utils.system

import android.os.Build

/**
 * Each flag is computed once, on first access, by comparing SDK_INT with its API level.
 */
object Sdk {
    val ATLEAST_34 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
    val ATLEAST_TIRAMISU = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    val ATLEAST_S = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    val ATLEAST_R = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    val ATLEAST_Q = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    val ATLEAST_O = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    val ATLEAST_N = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    val ATLEAST_M = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
}

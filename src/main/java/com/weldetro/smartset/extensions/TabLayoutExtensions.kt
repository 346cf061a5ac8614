/*
 * Turn a TabLayout's enabled and clickable flags on or off together, so the two always match.
 */
package com.weldetro.smartset.extensions

import android.content.Context
import com.google.android.material.tabs.TabLayout

fun TabLayout.disable(context: Context) {
    isEnabled = false
    isClickable = false
}

fun TabLayout.enable(context: Context) {
    isEnabled = true
    isClickable = true
}

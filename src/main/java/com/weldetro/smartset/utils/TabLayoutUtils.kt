/*
 * Turns tab taps off or on by walking the TabLayout's first child, the strip that holds the tab
 * views, and setting each tab's clickable and enabled state together.
 */
package com.weldetro.smartset.utils

import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout

object TabLayoutUtils {

    /**
     * The tabs stay visible but can no longer be tapped.
     */
    fun setTabLayoutStripsUnavailable(tabLayout: TabLayout) = setTabsClickable(tabLayout, false)

    fun setTabLayoutStripsAvailable(tabLayout: TabLayout) = setTabsClickable(tabLayout, true)

    private fun setTabsClickable(tabLayout: TabLayout, clickable: Boolean) {
        // If the first child is missing or is not a ViewGroup, nothing changes.
        val strip = tabLayout.getChildAt(0) as? ViewGroup ?: return
        for (i in 0 until strip.childCount) {
            strip.getChildAt(i).isClickable = clickable
            strip.getChildAt(i).isEnabled = clickable
        }
    }
}

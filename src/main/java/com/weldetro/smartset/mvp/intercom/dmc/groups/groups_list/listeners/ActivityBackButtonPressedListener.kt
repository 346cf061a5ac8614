/*
 * Single-method callback, usable as a lambda, for back-button presses.
 */
package com.weldetro.smartset.mvp.intercom.dmc.groups.groups_list.listeners

fun interface ActivityBackButtonPressedListener {
    fun onBackButtonPressed()
}

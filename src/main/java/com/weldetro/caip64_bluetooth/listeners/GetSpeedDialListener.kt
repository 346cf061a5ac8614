/*
 * Callback receiving a speed dial number that may be null.
 */
package com.weldetro.caip64_bluetooth.listeners

interface GetSpeedDialListener {
    fun onUpdateSpeedDial(number: String?)
}

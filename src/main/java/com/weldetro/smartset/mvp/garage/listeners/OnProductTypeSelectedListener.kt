/*
 * Callback pair used when the user picks between adding a vehicle or a helmet.
 */
package com.weldetro.smartset.mvp.garage.listeners

interface OnProductTypeSelectedListener {
    fun onVehicleOptionSelected()
    fun onHelmetOptionSelected()
}

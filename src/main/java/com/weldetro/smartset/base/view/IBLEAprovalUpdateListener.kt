/*
 * One callback telling the implementer to start the BLE approval activity.
 */
package com.weldetro.smartset.base.view

interface IBLEAprovalUpdateListener {

    fun startBLEApprovalActivity()
}

/*
 * Listener for connection-state changes, upgrade stage changes, percentage progress, completion,
 * failure with an error, and RSSI readings.
 */
package com.weldetro.otau_service

interface IOTAUServiceCallback {

    fun onConnectingStateChange(state: ConnectionState)

    fun onUpgradeStageChange(status: UpgradeStage)

    fun onPercentageChange(percentage: Double)

    fun onUpgradeCompleted()

    fun onUpgradeFailed(error: UpgradeError)

    fun onRSSILevelUpdate(rssi: Int)
}

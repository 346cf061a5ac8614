/*
 * Declares the callbacks for upgrade events: confirmation requests with a level, progress
 * percentage, message and connection changes as integer IDs, RSSI, errors, failure, completion and
 * exception logging.
 */
package com.weldetro.ota_framework.ota

import com.weldetro.ota_framework.ota.vmupgradelibrary.UpgradeError

interface UpgradeManagerListener {
    fun onAskForConfirmation(ffuLevel: Int)
    fun onUpgradeComplited()
    fun onUpgradePercentageChange(percentage: Double)
    fun onUpgradeErrorReceive(upgradeError: UpgradeError)
    fun onUpgradeFailed()
    fun onUpgradeMessageChange(resID: Int)
    fun onConnectingStateChange(resID: Int)
    fun onRSSILevelUpdate(rssi: Int)
    fun logException(e: java.lang.Exception)
}

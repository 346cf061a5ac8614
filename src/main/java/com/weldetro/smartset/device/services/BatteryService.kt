/*
 * Holds primary and secondary battery percentages with their charging flags. updateLiveData hands
 * the whole object to the data holder, so set the fields before calling it.
 */
package com.weldetro.smartset.device.services

import com.weldetro.smartset.device.data_holders.services.BatteryServiceDataHolder

class BatteryService : IService {
    //value in percents
    var batteryPercent = 0

    var isBatteryCharging = false

    var isSecondaryBatteryPresent = false
    //value in percents
    var secondaryBatteryPercent = 0

    var isSecondaryBatteryCharging = false

    val batteryStatusDataHolder =
        BatteryServiceDataHolder()

    override fun updateLiveData() {
        batteryStatusDataHolder.updateLiveData(this)
    }
}

/*
 * Holds the headset's compatibility verdict and publishes it to versionCheckerDataHolder.
 */
package com.weldetro.smartset.device.services

import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker
import com.weldetro.smartset.device.data_holders.settings.VersionCheckerDataHolder

class FirmwareVersionStatus :IService {

    val versionCheckerDataHolder = VersionCheckerDataHolder()

    var versionStatus: VersionChecker.DeviceStatus? = VersionChecker.DeviceStatus.IGNORE

    override fun updateLiveData() = versionCheckerDataHolder.updateLiveData(versionStatus)

    fun isNotCompatibleWithApp(): Boolean {
        // The initial IGNORE value is among the four incompatible statuses, so this returns true
        // until another status is assigned.
        return versionStatus == VersionChecker.DeviceStatus.NOT_SUPPORTED || versionStatus == VersionChecker.DeviceStatus.IGNORE || versionStatus == VersionChecker.DeviceStatus.UKNOWN || versionStatus == VersionChecker.DeviceStatus.OUT_DATED
    }
}

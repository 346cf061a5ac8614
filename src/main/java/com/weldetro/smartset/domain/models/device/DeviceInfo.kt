/*
 * Describes a device by serial number, type, firmware and optional Bluetooth, subscription and
 * user data, and offers a lookup into the features it reports.
 */
package com.weldetro.smartset.domain.models.device

import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.domain.models.firmware.FirmwareVersion

data class DeviceInfo(val serialNumber: String,
                      val deviceType: DeviceType,
                      val bdAddress: String?,
                      val bluetoothName : String?,
                      val caipVersion: String?, val firmwareVersion: FirmwareVersion,
                      val accessories: List<String>?,
                      val subscriptions: List<String>?,
                      val userSubscriptions: List<String>?,
                      val dmcCapabilities: DmcCapabilities?,
                      val lastConnectedUser: String?,
                      val supportedFeatures: List<SupportedFeature>?,
                      val userLastConnectionDate: String?) {
    /**
     * Recomputed on each read: returns the first feature whose type is DMC_BOOST, or null when the
     * list is null or has no such entry; later duplicates are ignored.
     */
    val dmcBoostSupportedFeature get() = supportedFeatures?.firstOrNull { it.featureType == Feature.DMC_BOOST }
}

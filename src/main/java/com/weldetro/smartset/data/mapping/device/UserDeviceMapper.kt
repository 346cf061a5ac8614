/*
 * Builds the domain DeviceInfo from two sources, the device's own DeviceParam and the server's
 * DeviceInfoResponse, and converts their DMC capabilities and supported features into domain
 * models. Both paths parse firmware strings through toFirmwareVersion and resolve the model name
 * with DeviceType.from. A malformed version therefore becomes 0.0 instead of an error.
 */
package com.weldetro.smartset.data.mapping.device

import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.DmcSupportedFeatureState
import com.weldetro.smartset.data.datasource.network.models.device.response.DeviceInfoResponse
import com.weldetro.smartset.data.datasource.network.models.device.response.DmcCapabilitiesResponse
import com.weldetro.smartset.data.datasource.network.models.device.response.SupportedFeatureResponse
import com.weldetro.smartset.device.services.configs.DeviceType
import com.weldetro.smartset.domain.models.device.DeviceInfo
import com.weldetro.smartset.domain.models.device.DeviceParam
import com.weldetro.smartset.domain.models.device.DmcCapabilities
import com.weldetro.smartset.domain.models.device.Feature
import com.weldetro.smartset.domain.models.device.SupportedFeature
import com.weldetro.smartset.domain.models.firmware.FirmwareVersion

/**
 * Only serial, model, address, firmware and DMC capabilities are read here. bluetoothName reuses
 * bdaddr, and caipVersion, accessories, subscriptions, user and supported-feature fields are left
 * null.
 */
fun DeviceParam.toDeviceInfo(): DeviceInfo = DeviceInfo(
    serialNumber = serial,
    deviceType = DeviceType.from(modelName),
    bdAddress = bdaddr,
    bluetoothName = bdaddr,
    caipVersion = null,
    firmwareVersion = fwVersion.toFirmwareVersion(),
    accessories = null,
    subscriptions = null,
    userSubscriptions = null,
    dmcCapabilities = dmcCapabilities?.toDmcCapabilities(),
    lastConnectedUser = null,
    supportedFeatures = null,
    userLastConnectionDate = null
)

fun DeviceInfoResponse.toDeviceInfo(): DeviceInfo = DeviceInfo(
    serialNumber = this.serialNumber,
    deviceType = DeviceType.from(modelName),
    bdAddress = this.bdaddr,
    bluetoothName = this.bluetoothName,
    caipVersion = this.caipVer,
    firmwareVersion = this.firmwareVersion.toFirmwareVersion(),
    accessories = this.accessories,
    subscriptions = this.subscriptions,
    userSubscriptions = this.userSubscriptions,
    dmcCapabilities = this.dmcCapabilities?.toDmcCapabilities(),
    lastConnectedUser = this.lastConnectedUser,
    supportedFeatures = this.supportedFeatures?.map { it.toSupportedFeatures() },
    userLastConnectionDate = this.userLastConnectionDate
)

/**
 * Converts the capabilities reported by the device itself; maxGroupSize is widened to Int and the
 * role is stored as its roleValue.
 */
fun DmcSupportedFeatureState.toDmcCapabilities(): DmcCapabilities = DmcCapabilities(
    supportPrivateGroup = this.isSupportPrivateGroup,
    supportPublicGroup = this.isSupportPublicGroup,
    supportPrivateChat = this.isSupportPrivateChat,
    supportPrivateChatPlus = this.isSupportPrivateChatPlus,
    maxGroupSize = this.maxGroupSize.toInt(),
    busyChannelDetectorEnabled = this.isBusyChannelDetectorEnabled,
    autoManagedDeviceIdEnabled = this.isAutoManagedDeviceIdEnabled,
    dmcRole = dmcRole.roleValue
)

fun DmcCapabilitiesResponse.toDmcCapabilities(): DmcCapabilities = DmcCapabilities(
    supportPrivateGroup = this.supportPrivateGroup,
    supportPublicGroup = this.supportPublicGroup,
    supportPrivateChat = this.supportPrivateChat,
    supportPrivateChatPlus = this.supportPrivateChatPlus,
    maxGroupSize = this.maxGroupSize,
    busyChannelDetectorEnabled = this.busyChannelDetectorEnabled,
    autoManagedDeviceIdEnabled = this.autoManagedDeviceIdEnabled,
    dmcRole = this.dmcRole
)

/**
 * The feature type is the first Feature whose stringValue equals the response name exactly, case
 * included; an unmatched name becomes Feature.UNKNOWN instead of failing.
 */
fun SupportedFeatureResponse.toSupportedFeatures(): SupportedFeature = SupportedFeature(
    featureType = Feature.entries.firstOrNull { this.name == it.stringValue } ?: Feature.UNKNOWN,
    minSupportedFw = this.minSupportedFw.toFirmwareVersion(),
    isDevicelessSupported = this.isDevicelessSupported,
)

/**
 * Accepts only a "major.minor" string: "2.10" gives (2, 10), while null, "", "2", "2.10.1" and
 * "2.x" all give (0, 0).
 */
fun String?.toFirmwareVersion(): FirmwareVersion {
    if (this.isNullOrEmpty()) return FirmwareVersion(0, 0)

    val versionStringList = this.split(".")
    if (versionStringList.size != 2) return FirmwareVersion(0, 0)

    return try {
        FirmwareVersion(
            major = versionStringList.first().toInt(),
            minor = versionStringList.last().toInt()
        )
    } catch (e: NumberFormatException) {
        FirmwareVersion(0, 0)
    }
}

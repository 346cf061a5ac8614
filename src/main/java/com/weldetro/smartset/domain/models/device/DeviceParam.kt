/*
 * Bundles a device's identity, versions, push token, language, Bluetooth address and CAIP type as
 * a Param; only the DMC feature state may be null.
 */
package com.weldetro.smartset.domain.models.device

import com.weldetro.bluetooth.CAIPType
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.DmcSupportedFeatureState
import com.weldetro.smartset.domain.base.Param

data class DeviceParam(
    val serial: String,
    val modelName: String,
    val fwVersion: String,
    val platform: String,
    val pushToken: String,
    val language: String,
    val appVersion: String,
    val caipType: CAIPType,
    val bdaddr: String,
    val dmcCapabilities: DmcSupportedFeatureState?,
    val deviceName: String

) : Param

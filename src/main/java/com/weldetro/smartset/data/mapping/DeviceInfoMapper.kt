/*
 * Converts device and OTA update domain models into network request bodies and back, field by
 * field. toBody attaches the given token to each body. DeviceParam.toBody also stamps connectedAt
 * with the current time and nests the DMC capabilities through toDmcSupportedFeatureStateBody.
 * OtaInfoParamBody.toInfo goes the other way and also reads noActivityDuration and
 * percentComplited, which OtaInfo.toBody does not set.
 */
package com.weldetro.smartset.data.mapping

import com.weldetro.caip64_bluetooth.packet.messeges.dmc.data.DmcSupportedFeatureState
import com.weldetro.smartset.data.datasource.network.models.device.param.DeviceParamBody
import com.weldetro.smartset.data.datasource.network.models.device.param.DmcSupportedFeatureStateBody
import com.weldetro.smartset.data.datasource.network.models.device.param.OtaInfoParamBody
import com.weldetro.smartset.data.datasource.network.models.device.param.PushToken
import com.weldetro.smartset.domain.models.device.DeviceParam
import com.weldetro.smartset.domain.models.device.OtaInfo
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

internal fun DeviceParam.toBody(token: String): DeviceParamBody =
    DeviceParamBody(
        token = token,
        serial = serial,
        modelName = modelName,
        fwVersion = fwVersion,
        platform = platform,
        pushToken = PushToken(
            token = pushToken,
        ),
        language = language,
        appVersion = appVersion,
        connectedAt = ZonedDateTime.now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
        caipType = this.caipType.name,
        bdaddr = this.bdaddr,
        dmcCapabilities = dmcCapabilities?.toDmcSupportedFeatureStateBody(),
        deviceName = deviceName
    )

internal fun DmcSupportedFeatureState.toDmcSupportedFeatureStateBody(): DmcSupportedFeatureStateBody =
    DmcSupportedFeatureStateBody(
        isBusyChannelDetectorEnabled,
        dmcRole.roleValue,
        isSupportPrivateChat,
        isSupportPrivateChatPlus,
        isSupportPrivateGroup,
        isSupportPublicGroup,
        isAutoManagedDeviceIdEnabled,
        maxGroupSize
    )

internal fun OtaInfo.toBody(token: String): OtaInfoParamBody = OtaInfoParamBody(
    token = token,
    serial = serial,
    modelName = modelName,
    fwVersion = fwVersion,
    prevFwVersion = prevFwVersion,
    installStatus = installStatus,
    errorCode = errorCode,
    errorMsg = errorMsg,
    internalFwVersion = internalFwVersion,
    prevInternalFwVersion = prevInternalFwVersion,
    duration = duration,
    binarySize = binarySize,
    platform = platform,
    phoneModel = phoneModel,
    osVersion = osVersion,
    sessionId = sessionId,
    appVersion = appVersion,
    languageFW = languageFW,
    prevLanguageFW = prevLanguageFW,
    otaState = otaState,
    appStates = appStates,
    connectionState = connectionState,
    rssis = rssis,
)

internal fun OtaInfoParamBody.toInfo(): OtaInfo = OtaInfo(
    serial = serial,
    modelName = modelName,
    fwVersion = fwVersion,
    prevFwVersion = prevFwVersion,
    installStatus = installStatus,
    errorCode = errorCode,
    errorMsg = errorMsg,
    internalFwVersion = internalFwVersion,
    prevInternalFwVersion = prevInternalFwVersion,
    duration = duration,
    binarySize = binarySize,
    platform = platform,
    phoneModel = phoneModel,
    osVersion = osVersion,
    sessionId = sessionId,
    appVersion = appVersion,
    languageFW = languageFW,
    prevLanguageFW = prevLanguageFW,
    noActivityDuration = noActivityDuration,
    percentCompleted = percentComplited,
    otaState = otaState,
    appStates = appStates,
    connectionState = connectionState,
    rssis = rssis,
)

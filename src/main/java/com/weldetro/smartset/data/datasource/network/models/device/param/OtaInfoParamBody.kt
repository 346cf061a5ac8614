/*
 * Carries the report of an over-the-air firmware install as a JSON body: Gson reads each
 * @SerializedName to pick the wire key, while noActivityDuration and percentComplited have no
 * annotation and so are written under their Kotlin property names.
 */
package com.weldetro.smartset.data.datasource.network.models.device.param

import com.google.gson.annotations.SerializedName

/**
 * Only errorCode, errorMsg, duration, binarySize, noActivityDuration and percentComplited are var,
 * so only these can be set after construction; token, fwVersion, installStatus and platform are
 * the only non-nullable fields, and platform takes a fixed default.
 */
data class OtaInfoParamBody(
    @SerializedName("user_token") val token: String,
    @SerializedName("serial") val serial: String?,
    @SerializedName("model_name") val modelName: String?,
    @SerializedName("fw_version") val fwVersion: String,
    @SerializedName("previous_fw_version") val prevFwVersion: String?,
    @SerializedName("installation_status") val installStatus: Boolean,
    @SerializedName("error_code") var errorCode: Int?,
    @SerializedName("error_message") var errorMsg: String?,
    @SerializedName("internal_fw_version") val internalFwVersion: String?,
    @SerializedName("previous_internal_fw_version") val prevInternalFwVersion: String?,
    @SerializedName("duration") var duration: Int?,
    @SerializedName("binary_size") var binarySize: Int?,
    @SerializedName("platform_os") val platform: String = "cardo-connect-android",
    @SerializedName("phone_model") val phoneModel: String?,
    @SerializedName("os_version") val osVersion: String?,
    @SerializedName("app_session_id") val sessionId: String?,
    @SerializedName("app_version") val appVersion: String?,
    @SerializedName("language") val languageFW: String?,
    @SerializedName("previous_language") val prevLanguageFW: String?,
    var noActivityDuration: String? = null,
    var percentComplited: String? = null,
    @SerializedName("ota_states") val otaState: String?,
    @SerializedName("app_states") val appStates: String?,
    @SerializedName("connection_states") val connectionState: String?,
    @SerializedName("rssis") val rssis: String?
)

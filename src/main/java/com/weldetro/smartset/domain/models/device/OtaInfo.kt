/*
 * Holds one firmware update record, with device and phone details, current and previous firmware
 * and language versions, the outcome and error, timing, progress and state text.
 */
package com.weldetro.smartset.domain.models.device

/**
 * Six properties are var, so they can be set after construction; because this is a data class,
 * changing them also changes equals and hashCode. platform keeps its fixed default unless a value
 * is passed.
 */
data class OtaInfo(
    val serial: String?,
    val modelName: String?,
    val fwVersion: String,
    val prevFwVersion: String?,
    val installStatus: Boolean,
    var errorCode: Int?,
    var errorMsg: String?,
    val internalFwVersion: String?,
    val prevInternalFwVersion: String?,
    var duration: Int?,
    var binarySize: Int?,
    val platform: String = "cardo-connect-android",
    val phoneModel: String?,
    val osVersion: String?,
    val sessionId: String?,
    val appVersion: String?,
    val languageFW: String?,
    val prevLanguageFW: String?,
    var noActivityDuration: String?,
    var percentCompleted: String?,
    val otaState: String?,
    val appStates: String?,
    val connectionState: String?,
    val rssis: String?
)

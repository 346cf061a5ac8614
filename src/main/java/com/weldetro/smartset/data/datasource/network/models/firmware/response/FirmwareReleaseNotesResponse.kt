/*
 * Holds firmware release notes for each supported language, each list keyed in JSON by a
 * two-letter language code.
 */
package com.weldetro.smartset.data.datasource.network.models.firmware.response

import com.google.gson.annotations.SerializedName

/**
 * Any language's list may be null and may contain null entries, so readers must handle both; the
 * properties are var, so they can be reassigned after parsing.
 */
data class FirmwareReleaseNotesResponse(
    @SerializedName("en") var enReleaseNotes: List<String?>?,
    @SerializedName("ru") var ruReleaseNotes: List<String?>?,
    @SerializedName("es") var esReleaseNotes: List<String?>?,
    @SerializedName("pt") var ptReleaseNotes: List<String?>?,
    @SerializedName("ja") var jaReleaseNotes: List<String?>?,
    @SerializedName("zh") var zhReleaseNotes: List<String?>?,
    @SerializedName("de") var deReleaseNotes: List<String?>?,
    @SerializedName("it") var itReleaseNotes: List<String?>?,
    @SerializedName("fr") var frReleaseNotes: List<String?>?,
)

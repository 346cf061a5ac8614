/*
 * Holds firmware release notes as optional lists of lines, one mutable field for each of nine
 * languages, any of which may be null.
 */
package com.weldetro.smartset.domain.models.firmware

data class FirmwareReleaseNotes(
    var enReleaseNotes: List<String>?,
    var ruReleaseNotes: List<String>?,
    var esReleaseNotes: List<String>?,
    var ptReleaseNotes: List<String>?,
    var jaReleaseNotes: List<String>?,
    var zhReleaseNotes: List<String>?,
    var deReleaseNotes: List<String>?,
    var itReleaseNotes: List<String>?,
    var frReleaseNotes: List<String>?
)

/*
 * Turns a firmware release-notes response into the domain model, one list per language. Null
 * entries are dropped from each list, while a missing list stays null rather than becoming empty.
 */
package com.weldetro.smartset.data.mapping

import com.weldetro.smartset.data.datasource.network.models.firmware.response.FirmwareReleaseNotesResponse
import com.weldetro.smartset.domain.models.firmware.FirmwareReleaseNotes

internal fun FirmwareReleaseNotesResponse.toReleaseNotes(): FirmwareReleaseNotes =
    FirmwareReleaseNotes(
        enReleaseNotes = enReleaseNotes?.filterNotNull(),
        ruReleaseNotes = ruReleaseNotes?.filterNotNull(),
        esReleaseNotes = esReleaseNotes?.filterNotNull(),
        ptReleaseNotes = ptReleaseNotes?.filterNotNull(),
        jaReleaseNotes = jaReleaseNotes?.filterNotNull(),
        zhReleaseNotes = zhReleaseNotes?.filterNotNull(),
        deReleaseNotes = deReleaseNotes?.filterNotNull(),
        itReleaseNotes = itReleaseNotes?.filterNotNull(),
        frReleaseNotes = frReleaseNotes?.filterNotNull(),
    )

package com.weldetro.smartset.data.mapping

import com.weldetro.smartset.data.datasource.network.models.firmware.response.FirmwareReleaseNotesResponse
import com.weldetro.smartset.domain.models.firmware.FirmwareReleaseNotes

/**
 * One field per language code; a language not listed here is not carried into the domain model.
 */
internal fun FirmwareReleaseNotesResponse.toReleaseNotes(): FirmwareReleaseNotes =
    FirmwareReleaseNotes(
        en = enReleaseNotes,
        ru = ruReleaseNotes,
        es = esReleaseNotes,
        pt = ptReleaseNotes,
        ja = jaReleaseNotes,
        zh = zhReleaseNotes,
        de = deReleaseNotes,
        it = itReleaseNotes,
        fr = frReleaseNotes,
    )

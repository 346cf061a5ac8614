/*
 * Callback through which the latest firmware release notes are delivered.
 */
package com.weldetro.smartset.mvp.settings.ota.update.info

import com.weldetro.smartset.network.fw.LatestFWReleaseNotes

interface IFWReleaseNotesListener {

    fun updateFWReleaseNotes(fwReleaseNotes: LatestFWReleaseNotes)

}

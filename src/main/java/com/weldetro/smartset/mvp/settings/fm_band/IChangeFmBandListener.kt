/*
 * Callback the FM band list uses to report a band the user tapped.
 */
package com.weldetro.smartset.mvp.settings.fm_band

import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.FMRegion

interface IChangeFmBandListener {
    fun onFmBandChangeListener(fmBand: FMRegion)
}

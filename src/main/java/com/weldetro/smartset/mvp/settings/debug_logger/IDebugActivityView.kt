/*
 * Callbacks through which the debug presenter controls logging and sets each config switch.
 */
package com.weldetro.smartset.mvp.settings.debug_logger

import com.weldetro.smartset.base.view.IBaseView

interface IDebugActivityView: IBaseView {

    fun startLoggingService()

    fun stopLoggingService()

    fun toggleDMCMode(isDMCMode: Boolean)

    fun toggleEcoMode(isEcoMode: Boolean)

    fun toggleLRSpeakerMode(isStraight: Boolean)

    fun toggleRadioONASR(enabled: Boolean)

    fun toggleRedial(enabled: Boolean)

    /**
     * The presenter passes true when transmit power is FCC.
     */
    fun toggleFCCTxPowerMode(isCeMode: Boolean)
}

/*
 * Declares the callbacks a radio screen implements so a presenter can push FM state to it:
 * frequency, region, presets, scan and autotune state, FM sharing availability and progress, and
 * incoming music sharing. Every method returns nothing, so data flows one way, from presenter to
 * view.
 */
package com.weldetro.smartset.mvp.radio

import com.weldetro.caip64_bluetooth.packet.messeges.settings.configs.structures.FMRegion
import com.weldetro.smartset.base.view.IBaseView

interface IRadioView : IBaseView {

    fun onInitialFrequencySet(initialFrequency: Double)
    fun onNewFrequencySet(newFrequency: Double)
    fun onFmBandChanged(boundedAreaFm: FMRegion)
    fun onPresetsChanged(presets: ArrayList<Double>)
    fun onActivePresetChanged(presetPosition: Int)
    fun onFrequencyValueChanged(value: Double)

    fun onScanForward()
    fun onScanBackward()
    fun onFMActive()
    fun onFMIdle()
    fun onAutotuneStateChanged(active: Boolean)

    fun fmSharingAvailability(isFMSharingAvailable: Boolean)
    fun fmSharingActive(isFmSharingActive: Boolean)
    fun receiveMusicSharing(active: Boolean)

    fun isDeviceSupportFMSharing(isSupport: Boolean)

    fun showFMSharingProgress(isActive: Boolean)
    fun dismissFMSharingProgress()
}

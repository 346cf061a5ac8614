/*
 * Steps FM playback to the next or previous stored preset. If the snapshot fmService shows FM off
 * or a scan running, it sends a turn-on or stop-scan packet instead. changePreset records the
 * starting slot in currentPreset and searches the station list for a slot with a non-zero
 * frequency. onChanged then succeeds once a live update's selected preset differs from that start.
 * Decisions use the constructor snapshot, while updates come from Device.stateService.
 */
package com.weldetro.smartset.operations.fm

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.fm.FMChangeCurrentFrequency
import com.weldetro.bluetooth.packet.messeges.fm.FMPlayStation
import com.weldetro.bluetooth.packet.messeges.fm.FMPower
import com.weldetro.bluetooth.packet.messeges.fm.FMScanStop
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.fm.FMSetFrequency
import com.weldetro.caip64_bluetooth.packet.messeges.fm.FMStopScan
import com.weldetro.caip64_bluetooth.packet.messeges.fm.FMTurnOn
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.FMService

class FMChangePresetOperation(
    private var fmService: FMService?,
    private val presetDirection: PresetDirection
) : Operation(callback = null), Observer<FMService?> {

    /**
     * Starting preset, read when the packet is built. It stays 0 when the turn-on or stop-scan
     * branch is taken, so in that case any non-zero selected preset counts as success.
     */
    var currentPreset: Int = 0

    companion object {
        /**
         * Returned by the search when no slot holds a station and the snapshot has no selected
         * preset. It is turned into a turn-on packet.
         */
        const val FM_SERVICE_DISABLED = -1
    }

    /**
     * Will start listening
     */
    override fun subscribeToLiveDataUpdates() {
        Device.stateService.fmService.fmServiceDataHolder.subscribeToLiveData(this)
    }

    /**
     * Will stop listening
     */
    override fun unsubscribeFromLiveDataUpdates() {
        Device.stateService.fmService.fmServiceDataHolder.unsubscribeFromLiveData(this)
    }

    /**
     * on changed FMService value
     */
    override fun onChanged(t: FMService?) {
        // A null update counts as success rather than leaving the operation waiting.
        if (t == null) {
            onOperationSuccess()
        } else {
            if (currentPreset != t.currentSelectedPreset) {
                onOperationSuccess()
            }
        }
    }

    /**
     * Will send the packet for turning FM on, stopping a scan or changing the preset through CAIP 09 protocol
     */
    override fun getPacketToSendCAIP9(): CAIPProtocol {
        return when {
            // Order matters: FM off is checked before scanning, and a preset is computed only when
            // neither holds.
            fmService?.isFMNotActive == true -> {
                FMPower(true)
            }
            fmService?.isFMScanUPActive == true || fmService?.isFMScanDownActive == true -> {
                FMScanStop()
            }
            else -> {
                changePresetCAIP9()
            }
        }
    }

    /**
     * Will send the packet for turning FM on, stopping a scan or changing the preset through CAIP 64 protocol
     */
    override fun getPacketToSendCAIP64(): CAIPProtocol {
        return when {
            fmService?.isFMNotActive == true -> {
                FMTurnOn()
            }
            fmService?.isFMScanUPActive == true || fmService?.isFMScanDownActive == true -> {
                FMStopScan()
            }
            else -> {
                changePresetCAIP64()
            }
        }
    }

    private fun changePreset(): Int {
        currentPreset = fmService?.currentSelectedPreset ?: 0
        val nextPreset = when (presetDirection) {
            PresetDirection.NEXT -> {
                changeNextPreset(currentPreset)
            }
            PresetDirection.PREVIOUS -> {
                changePrevPreset(currentPreset)
            }
        }
        return nextPreset
    }

    private fun changePresetCAIP9(): CAIPProtocol {
        val nextPreset = changePreset()
        return when {
            nextPreset == FM_SERVICE_DISABLED -> FMPower(true)
            // 0 comes back only when the fallback selected preset is 0. In that case the current
            // station is re-sent as a frequency instead.
            nextPreset == 0 -> FMChangeCurrentFrequency(fmService?.currentStation ?: 0.0)
            else -> FMPlayStation(nextPreset)
        }
    }

    private fun changePresetCAIP64(): CAIPProtocol {
        val nextPreset = changePreset()
        return when {
            nextPreset == FM_SERVICE_DISABLED -> FMTurnOn()
            nextPreset == 0 -> FMSetFrequency(fmService?.currentStation ?: 0.0)
            else -> com.weldetro.caip64_bluetooth.packet.messeges.fm.FMPlayStation(nextPreset)
        }
    }

    // Steps forward through presets 1..6 (wrapping around) until one with a stored station is found
    private fun changeNextPreset(nextPreset: Int?): Int {
        var presetNext = nextPreset ?: 0
        for (i in 0..6) {
            // Example: a start of 5 visits 6, 1, 2, and so on, while a start of 0 or 6 goes
            // straight to 1. Seven passes reach all six slots, the starting slot included.
            presetNext = if (presetNext in 1..5) {
                presetNext.inc()
            } else {
                1
            }
            // Slot n lives at index n - 1. A null or 0.0 frequency marks the slot as empty.
            val stationPreset = fmService?.stationList?.get(presetNext - 1)?.toDouble()
            if (stationPreset != null && stationPreset != 0.0) {
                return presetNext
            }
        }
        // Nothing stored: keep the snapshot's selected preset, or return FM_SERVICE_DISABLED when
        // that is null.
        return fmService?.currentSelectedPreset ?: FM_SERVICE_DISABLED
    }

    // Steps backward through presets 6..1 (wrapping around) until one with a stored station is found
    private fun changePrevPreset(nextPreset: Int?): Int {
        var presetNext = nextPreset ?: 0
        for (i in 0..6) {
            // Example: a start of 2 visits 1, then 6, 5, and so on, while a start of 0 or 1 wraps
            // straight to 6.
            presetNext = if (presetNext in 2..6) {
                presetNext.dec()
            } else {
                6
            }
            val stationPreset = fmService?.stationList?.get(presetNext - 1)?.toDouble()
            if (stationPreset != null && stationPreset != 0.0) {
                return presetNext
            }
        }
        return fmService?.currentSelectedPreset ?: FM_SERVICE_DISABLED
    }

    override fun mayClearTheQueue(): Boolean {
        return true
    }
}

/*
 * Checks which single CAIP64 packet FMChangePresetOperation builds from an FMService state and a
 * step direction. sent() fills a fresh FMService with the state, the selected preset, current
 * station 95.0 and the six preset slots. The result is compared byte for byte with a packet built
 * directly.
 */
package com.weldetro.smartset.operations.fm

import android.app.Application
import com.weldetro.caip64_bluetooth.packet.messeges.fm.FMPlayStation
import com.weldetro.caip64_bluetooth.packet.messeges.fm.FMSetFrequency
import com.weldetro.caip64_bluetooth.packet.messeges.fm.FMStopScan
import com.weldetro.caip64_bluetooth.packet.messeges.fm.FMTurnOn
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.FMState
import com.weldetro.smartset.device.services.FMService
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FMChangePresetOperationTest {

    /**
     * Presets are numbered 1 to 6, with 0.0 as an empty slot: only preset 2 (99.1) and preset 5
     * (105.3) hold stations.
     */
    private val twoStored = arrayListOf(0.0, 99.1, 0.0, 0.0, 105.3, 0.0)

    private fun sent(state: FMState, selected: Int, direction: PresetDirection, stations: ArrayList<Double> = twoStored) =
        FMChangePresetOperation(FMService().apply {
            fmState = state
            currentSelectedPreset = selected
            currentStation = 95.0
            stationList = stations
        }, direction).getPacketToSendCAIP64().byteArrayToSend()

    @Test
    fun stepsSkipEmptySlotsAndWrapAroundTheSixPresets() {
        // From 5, NEXT passes empty 6 and 1 and wraps to 2; from 2, PREVIOUS passes 1 and 6 and
        // wraps to 5.
        assertArrayEquals(FMPlayStation(2).byteArrayToSend(), sent(FMState.ACTIVE, 5, PresetDirection.NEXT))
        assertArrayEquals(FMPlayStation(5).byteArrayToSend(), sent(FMState.ACTIVE, 2, PresetDirection.PREVIOUS))
        // Nothing stored and nothing selected: the current station is tuned again.
        assertArrayEquals(FMSetFrequency(95.0).byteArrayToSend(),
            sent(FMState.ACTIVE, 0, PresetDirection.NEXT, arrayListOf(0.0, 0.0, 0.0, 0.0, 0.0, 0.0)))
    }

    @Test
    fun radioOffIsTurnedOnAndARunningScanStoppedInsteadOfAStep() {
        assertArrayEquals(FMTurnOn().byteArrayToSend(), sent(FMState.IDLE, 2, PresetDirection.NEXT))
        assertArrayEquals(FMStopScan().byteArrayToSend(), sent(FMState.SCANNING_BACKWARD, 2, PresetDirection.NEXT))
    }
}

/*
 * Moves the FM radio to the next station in one direction, choosing the packet from the live FM
 * state at send time. Each packet builder snapshots the live state and station into fields.
 * seekStateListener, registered through the subscribe methods, compares later updates against that
 * snapshot to decide success. Until a builder runs, the snapshot holds null and 0.0.
 */
package com.weldetro.smartset.operations.fm.seek

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.fm.FMPower
import com.weldetro.bluetooth.packet.messeges.fm.FMScanStop
import com.weldetro.bluetooth.packet.messeges.fm.FMSeek
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.fm.FMSeekDown
import com.weldetro.caip64_bluetooth.packet.messeges.fm.FMSeekUp
import com.weldetro.caip64_bluetooth.packet.messeges.fm.FMStopScan
import com.weldetro.caip64_bluetooth.packet.messeges.fm.FMTurnOn
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.FMState
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.FMService

internal class SeekOperation(private val direction: SeekDirection): Operation(null) {

    /**
     * Holds the state from the last packet build, null until then. The listener reads it to spot a
     * power-on from IDLE.
     */
    private var fmState: FMState? = null
    private var currentStation = 0.0

    override fun getPacketToSendCAIP9(): CAIPProtocol {
        // The live values are captured before choosing the packet, so the listener compares
        // against the state the request was based on. For example, station 98.3 here and an ACTIVE
        // update at 98.5 counts as success.
        fmState = Device.stateService.fmService.fmState
        currentStation = Device.stateService.fmService.currentStation
        // Only ACTIVE seeks, and FORWARD maps to up because only BACKWARD picks down. Either
        // scanning state gets a stop-scan packet, and IDLE, null or any other state gets power-on.
        return when (fmState) {
            FMState.ACTIVE -> when (direction) {
                SeekDirection.BACKWARD -> FMSeek(FMSeek.SeekType.DOWN)
                else -> FMSeek(FMSeek.SeekType.UP)
            }
            FMState.SCANNING_FORWARD,
            FMState.SCANNING_BACKWARD -> FMScanStop()
            else -> FMPower(true)
        }
    }

    override fun getPacketToSendCAIP64(): CAIPProtocol {
        fmState = Device.stateService.fmService.fmState
        currentStation = Device.stateService.fmService.currentStation
        return when (fmState) {
            FMState.ACTIVE -> when (direction) {
                SeekDirection.BACKWARD -> FMSeekDown()
                else -> FMSeekUp()
            }
            FMState.SCANNING_FORWARD,
            FMState.SCANNING_BACKWARD -> FMStopScan()
            else -> FMTurnOn()
        }
    }

    override fun subscribeToLiveDataUpdates() {
        Device.stateService.fmService.fmServiceDataHolder.subscribeToLiveData(
            seekStateListener
        )
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.stateService.fmService.fmServiceDataHolder.unsubscribeFromLiveData(
            seekStateListener
        )
    }

    // Succeeds once the radio is active after being idle, or the station has changed
    private val seekStateListener: Observer<FMService?> = Observer {
        it?.let {
            // Updates not in ACTIVE are ignored. After a stop-scan packet the snapshot is not
            // IDLE, so success then needs the station to differ from the snapshot.
            if (it.fmState == FMState.ACTIVE) {
                if (fmState == FMState.IDLE) {
                    onOperationSuccess()
                }
                if (currentStation != it.currentStation) {
                    onOperationSuccess()
                }
            }
        }
    }
}

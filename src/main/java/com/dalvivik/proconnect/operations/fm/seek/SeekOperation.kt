/*
 * Requests one FM seek step in a given direction for either protocol and reports success once the
 * radio comes on or moves to another station. Each packet getter rereads the live FM state and
 * station and stores them as a snapshot. The listener, registered through the subscribe methods,
 * compares later ACTIVE updates against that snapshot. A packet getter therefore has to run before
 * updates arrive for the comparison to mean anything.
 */
package com.dalvivik.proconnect.operations.fm.seek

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
import com.weldetro.smartset.operations.fm.seek.SeekDirection

class SeekOperation(private val direction: SeekDirection): Operation(null) {

    /**
     * This snapshot is written by the packet getters and stays null and 0.0 until one of them
     * runs.
     */
    private var fmState: FMState? = null
    private var currentStation: Double = 0.0

    override fun getPacketToSendCAIP9(): CAIPProtocol {
        fmState = Device.stateService.fmService.fmState
        currentStation = Device.stateService.fmService.currentStation
        return when (fmState) {
            FMState.ACTIVE -> {
                when (direction) {
                    SeekDirection.BACKWARD -> FMSeek(FMSeek.SeekType.DOWN)
                    else -> FMSeek(FMSeek.SeekType.UP)
                }
            }
            // A running scan is stopped rather than seeking.
            FMState.SCANNING_BACKWARD, FMState.SCANNING_FORWARD -> {
                FMScanStop()
            }
            else -> FMPower(true)
        }
    }

    override fun getPacketToSendCAIP64(): CAIPProtocol {
        fmState = Device.stateService.fmService.fmState
        currentStation = Device.stateService.fmService.currentStation
        return when (fmState) {
            FMState.ACTIVE -> {
                when (direction) {
                    SeekDirection.BACKWARD -> FMSeekDown()
                    else -> FMSeekUp()
                }
            }
            FMState.SCANNING_BACKWARD, FMState.SCANNING_FORWARD -> {
                FMStopScan()
            }
            else -> FMTurnOn()
        }
    }


    override fun subscribeToLiveDataUpdates() {
        Device.stateService.fmService.fmServiceDataHolder.subscribeToLiveData(seekStateListener)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.stateService.fmService.fmServiceDataHolder.unsubscribeFromLiveData(seekStateListener)
    }

    /**
     * Only ACTIVE updates count. It succeeds if the snapshot was IDLE, meaning a power-on packet
     * was sent, or if the station differs exactly from the snapshot, e.g. 98.1 before and 98.5
     * now. An ACTIVE update still on 98.1 after an ACTIVE snapshot leaves it pending.
     */
    private val seekStateListener = Observer<FMService> {
        if (it != null && it.fmState == FMState.ACTIVE) {
            if (fmState == FMState.IDLE) {
                onOperationSuccess()
            }
            if (currentStation != it.currentStation) {
                onOperationSuccess()
            }
        }
    }
}

/*
 * Starts an FM scan in a chosen direction. The packet is chosen from the FM state given at
 * construction, not from live state. Both packet builders follow the same table, one per protocol,
 * through the private helpers. The operation succeeds only when an observed update shows scanning
 * in the requested direction.
 */
package com.weldetro.smartset.operations.fm.scan

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.fm.FMPower
import com.weldetro.bluetooth.packet.messeges.fm.FMScan
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.fm.FMScanBackward
import com.weldetro.caip64_bluetooth.packet.messeges.fm.FMScanForward
import com.weldetro.caip64_bluetooth.packet.messeges.fm.FMTurnOn
import com.weldetro.caip64_bluetooth.packet.messeges.settings.structures.FMState
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.FMService
import com.dalvivik.proconnect.operations.fm.scan.ScanDirection

internal class ScanOperation(
    private val fmState: FMState?,
    private val scanDirection: ScanDirection
) : Operation(null), Observer<FMService?> {

    override fun getPacketToSendCAIP9(): CAIPProtocol {
        // IDLE, null or any unlisted state sends a power-on packet instead of a scan.
        return when (fmState) {
            FMState.IDLE -> FMPower(true)
            // From ACTIVE the scan goes straight in the requested direction. DOWN gives
            // FMScan(DOWN) here and FMScanBackward in the CAIP64 builder.
            FMState.ACTIVE -> returnActiveCase()
            FMState.SCANNING_FORWARD -> returnScanningForwardCase()
            FMState.SCANNING_BACKWARD -> returnScanningBackwardCase()
            else -> { FMPower(true) }
        }
    }

    override fun getPacketToSendCAIP64(): CAIPProtocol {
        return when (fmState) {
            FMState.IDLE -> FMTurnOn()
            FMState.ACTIVE -> returnActiveCaseCAIP64()
            FMState.SCANNING_FORWARD -> returnScanningForwardCaseCAIP64()
            FMState.SCANNING_BACKWARD -> returnScanningBackwardCaseCAIP64()
            else -> { FMTurnOn() }
        }
    }

    override fun onChanged(t: FMService?) {
        // Null updates and updates in any other state are ignored. For example, UP succeeds only
        // on SCANNING_FORWARD, and DOWN only on SCANNING_BACKWARD.
        when (t?.fmState) {
            FMState.SCANNING_FORWARD -> {
                if (scanDirection == ScanDirection.UP) {
                    onOperationSuccess()
                }
            }
            FMState.SCANNING_BACKWARD -> {
                if (scanDirection == ScanDirection.DOWN) {
                    onOperationSuccess()
                }
            }
            else -> {}
        }
    }

    private fun returnScanningBackwardCase(): CAIPProtocol {
        // While scanning backward, asking for UP reverses to an upward scan. Asking for DOWN again
        // sends a power-on packet.
        return if (scanDirection == ScanDirection.UP) FMScan(FMScan.Scan.UP)
        else FMPower(true)
    }

    private fun returnScanningForwardCase(): CAIPProtocol {
        // This mirrors the backward case: while scanning forward, DOWN reverses downward and UP
        // sends a power-on packet.
        return if (scanDirection == ScanDirection.DOWN) FMScan(FMScan.Scan.DOWN)
        else FMPower(true)
    }

    private fun returnActiveCase(): CAIPProtocol {
        return if (scanDirection == ScanDirection.UP) FMScan(FMScan.Scan.UP)
        else FMScan(FMScan.Scan.DOWN)
    }

    /**
     * This follows the same reversal rule as the CAIP9 helpers, using the CAIP64 scan and turn-on
     * packets.
     */
    private fun returnScanningBackwardCaseCAIP64(): CAIPProtocol {
        return if (scanDirection == ScanDirection.UP) FMScanForward()
        else FMTurnOn()
    }

    private fun returnScanningForwardCaseCAIP64(): CAIPProtocol {
        return if (scanDirection == ScanDirection.DOWN) FMScanBackward()
        else FMTurnOn()
    }

    private fun returnActiveCaseCAIP64(): CAIPProtocol {
        return if (scanDirection == ScanDirection.UP) FMScanForward()
        else FMScanBackward()
    }

    override fun subscribeToLiveDataUpdates() {
        Device.stateService.fmService.fmServiceDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.stateService.fmService.fmServiceDataHolder.unsubscribeFromLiveData(this)
    }
}

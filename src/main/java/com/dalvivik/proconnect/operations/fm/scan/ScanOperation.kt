/*
 * Builds the packet for an FM scan from the FM state captured at construction and the requested
 * direction, for both the CAIP9 and CAIP64 protocols. It then watches FM service updates to decide
 * when the scan has started. In each packet getter, an active radio gets a scan in the requested
 * direction and a radio scanning the opposite way is sent the new direction. Every other case,
 * including null and IDLE, gets a power-on packet. The operation registers itself with the FM data
 * holder, and success is reported only once a matching scanning state is observed.
 */
package com.dalvivik.proconnect.operations.fm.scan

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

class ScanOperation(private val fmState: FMState?, private val scanDirection: ScanDirection):
    Operation(null), Observer<FMService> {


    /**
     * Uses the state captured at construction, not the live one. For example, SCANNING_FORWARD
     * with DOWN yields FMScan(DOWN), while SCANNING_FORWARD with UP, IDLE, null or any unlisted
     * state yields FMPower(true).
     */
    override fun getPacketToSendCAIP9(): CAIPProtocol {
        when (fmState) {
            FMState.IDLE -> { return FMPower(true) }
            FMState.ACTIVE -> {
                return when (scanDirection) {
                    ScanDirection.UP -> { FMScan(FMScan.Scan.UP) }
                    else -> { FMScan(FMScan.Scan.DOWN) }
                }
            }
            FMState.SCANNING_BACKWARD -> {
                return when (scanDirection) {
                    ScanDirection.UP -> { FMScan(FMScan.Scan.UP)  }
                    else -> { FMPower(true) }
                }
            }
            FMState.SCANNING_FORWARD -> {
                return when (scanDirection) {
                    ScanDirection.DOWN -> FMScan(FMScan.Scan.DOWN)
                    else -> { FMPower(true) }
                }
            }
            else -> { return FMPower(true) }
        }
    }

    /**
     * Follows the same decision table as the CAIP9 variant, with FMTurnOn in place of
     * FMPower(true) and FMScanForward or FMScanBackward in place of FMScan UP or DOWN.
     */
    override fun getPacketToSendCAIP64(): CAIPProtocol {
        when (fmState) {
            FMState.IDLE -> { return FMTurnOn() }
            FMState.ACTIVE -> {
                return when (scanDirection) {
                    ScanDirection.UP -> { FMScanForward() }
                    else -> { FMScanBackward() }
                }
            }
            FMState.SCANNING_BACKWARD -> {
                return when (scanDirection) {
                    ScanDirection.UP -> { FMScanForward() }
                    else -> { FMTurnOn() }
                }
            }
            FMState.SCANNING_FORWARD -> {
                return when (scanDirection) {
                    ScanDirection.DOWN -> { FMScanBackward() }
                    else -> { FMTurnOn() }
                }
            }
            else -> { return FMTurnOn() }
        }
    }

    /**
     * A null service or null state is ignored. Only a scanning state that matches the requested
     * direction counts, so ACTIVE or IDLE updates leave the operation pending.
     */
    override fun onChanged(t: FMService?) {
        val state = t?.fmState ?: return
        when (state) {
            FMState.SCANNING_BACKWARD -> {
                if (scanDirection == ScanDirection.DOWN) {
                    onOperationSuccess()
                }
            }
            FMState.SCANNING_FORWARD -> {
                if (scanDirection == ScanDirection.UP) {
                    onOperationSuccess()
                }
            }
            else -> {}
        }
    }


    /**
     * onChanged only fires while this operation is registered with the FM data holder.
     */
    override fun subscribeToLiveDataUpdates() {
        Device.stateService.fmService.fmServiceDataHolder.subscribeToLiveData(this)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.stateService.fmService.fmServiceDataHolder.unsubscribeFromLiveData(this)
    }
}

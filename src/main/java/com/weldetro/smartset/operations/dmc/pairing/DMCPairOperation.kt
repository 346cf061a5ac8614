/*
 * Puts the device into a grouping role chosen by pairType: MASTER sends start-master packets, and
 * any other type sends join-group or start-member packets. A private observer on the grouping data
 * holder reports success when the grouping status matches the requested role. Both packet builders
 * and the observer branch on the same pairType, so adding a type means updating all three places.
 */
package com.weldetro.smartset.operations.dmc.pairing

import androidx.lifecycle.Observer
import com.weldetro.bluetooth.packet.messeges.dmc.DMCJoinGroup
import com.weldetro.bluetooth.packet.messeges.dmc.DMCStartMaster
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCActiveGroupingRecord
import com.weldetro.caip64_bluetooth.packet.CAIPProtocol
import com.weldetro.caip64_bluetooth.packet.messeges.dmc.DMCStartMember
import com.weldetro.smartset.base.operations.Operation
import com.weldetro.smartset.base.operations.OperationCallback
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.DMCGroupingService
import com.dalvivik.proconnect.operations.intercom.pairing.DMCPairType

class DMCPairOperation(
    private val pairType: DMCPairType,
    operationDelay: Long = 0,
    callback: OperationCallback? = null
) : Operation(callback, operationDelay) {

    /**
     * Null updates and statuses that don't match the requested role are ignored, so pairType
     * MEMBER with a MASTER status does not complete.
     */
    private val serviceStateObserver: Observer<DMCGroupingService?> = Observer {
        it?.let { service ->
            when (pairType) {
                DMCPairType.MEMBER -> {
                    if (service.groupingStatus == DMCActiveGroupingRecord.GroupingStatus.MEMBER) {
                        onOperationSuccess()
                    }
                }
                DMCPairType.MASTER -> {
                    if (service.groupingStatus == DMCActiveGroupingRecord.GroupingStatus.MASTER) {
                        onOperationSuccess()
                    }
                }
            }
        }
    }

    override fun getPacketToSendCAIP9(): CAIPProtocol {
        return when (pairType) {
            DMCPairType.MASTER -> DMCStartMaster()
            else -> DMCJoinGroup()
        }
    }

    override fun getPacketToSendCAIP64(): CAIPProtocol {
        return when (pairType) {
            // Fully qualified because the CAIP9 DMCStartMaster imported above has the same simple
            // name.
            DMCPairType.MASTER -> com.weldetro.caip64_bluetooth.packet.messeges.dmc.DMCStartMaster()
            else -> DMCStartMember()
        }
    }

    override fun subscribeToLiveDataUpdates() {
        Device.dmcGroupingService.dmcGroupingDataHolder.subscribeToLiveData(serviceStateObserver)
    }

    override fun unsubscribeFromLiveDataUpdates() {
        Device.dmcGroupingService.dmcGroupingDataHolder.unsubscribeFromLiveData(serviceStateObserver)
    }
}

/**
 * Top-level constant, so it can be reached without a DMCPairOperation instance.
 */
const val DELAY_PAIR_OPERATION = 200L

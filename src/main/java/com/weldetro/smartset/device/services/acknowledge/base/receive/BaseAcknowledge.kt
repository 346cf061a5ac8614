/*
 * Base for handlers of one kind of acknowledgement. On construction it subscribes an observer to
 * the device acknowledgement service's live data. For each non-null update whose opcode equals
 * expectedOpcode, the observer copies the payload into acknowledgePayload and then calls
 * payloadAction.
 */
package com.weldetro.smartset.device.services.acknowledge.base.receive

import androidx.lifecycle.Observer
import com.weldetro.caip64_bluetooth.packet.CaipLogger
import com.weldetro.caip64_bluetooth.packet.Opcode
import com.weldetro.caip64_bluetooth.packet.messeges.acknowledge.payloads.AcknowledgePayload
import com.weldetro.smartset.device.Device
import com.weldetro.smartset.device.services.acknowledge.AcknowledgeServiceReceived

abstract class BaseAcknowledge(private val logger: CaipLogger = CaipLogger.Logcat()) {
    abstract val TAG: String
    protected var acknowledgePayload: AcknowledgePayload = AcknowledgePayload.Empty

    private val acknowledgeReceived: Observer<AcknowledgeServiceReceived?> = Observer {
        it ?: return@Observer
        if (it.opcodeAcknowledge == expectedOpcode) {
            acknowledgePayload = it.acknowledgePayload
            payloadAction()
        }
    }

    /**
     * The observer is declared above this block, so it is already initialised when it is
     * subscribed.
     */
    init {
        subscribeToLiveData()
    }

    abstract fun payloadAction()

    fun subscribeToLiveData() {
        Device.acknowledgeService.dataHolder.subscribeToLiveData(acknowledgeReceived)
    }

    abstract val expectedOpcode: Opcode
}
